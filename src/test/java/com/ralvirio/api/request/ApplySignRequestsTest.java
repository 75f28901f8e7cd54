/*
 * Tests the signing-request builders and the validation behind them. Builder tests cover each
 * request's own inputs: file path or bytes, five hash sources, HTML, template, URL and attachment.
 * The other tests build an ApplySignTmplRequest directly with setters and call validate. They
 * cover signatory counts per deal type, authentication levels and ranges, certificate flags,
 * enterprise email, personal mobile, ordering and duplicate identity cards. refused compares exact
 * messages, so any change to message text breaks these tests.
 */
package com.ralvirio.api.request;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvirio.api.bean.Signatory;
import com.ralvirio.api.common.AuthLevel;
import com.ralvirio.api.common.AuthenticationLevel;
import com.ralvirio.api.common.DealType;
import com.ralvirio.api.common.IdentityType;
import com.ralvirio.api.common.UserType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class ApplySignRequestsTest {

	/**
	 * JUnit creates a fresh temporary directory for each test and deletes it afterwards.
	 */
	@TempDir
	Path dir;

	/**
	 * A personal signer with an ID-card type and an eleven-digit mobile, which passes the mobile
	 * check.
	 */
	static Signatory person(String identityCard) {
		Signatory s = new Signatory();
		s.setFullName("张三");
		s.setIdentityCard(identityCard);
		s.setSignatoryIdentityType(IdentityType.IDCARD);
		s.setUserType(UserType.PERSONAL.getCode());
		s.setMobile("13800000000");
		return s;
	}

	/**
	 * A null email is allowed so the tests can trigger the enterprise email rules.
	 */
	static Signatory company(String identityCard, String email) {
		Signatory s = new Signatory();
		s.setFullName("测试公司");
		s.setIdentityCard(identityCard);
		s.setSignatoryIdentityType(IdentityType.BIZLIC);
		s.setUserType(UserType.ENTERPRISE.getCode());
		s.setEmail(email);
		return s;
	}

	static void refused(String message, Executable call) {
		// The whole message is compared, punctuation included, and the exception must be
		// IllegalArgumentException.
		assertEquals(message, assertThrows(IllegalArgumentException.class, call).getMessage());
	}

	@Test
	void fileRequestFromPathAndBytes() throws Exception {
		File pdf = dir.resolve("合同.pdf").toFile();
		// The file holds only a PDF header; the check exercised here is on the file name's suffix.
		Files.write(pdf.toPath(), "%PDF-1.4".getBytes(StandardCharsets.US_ASCII));
		ApplySignFileRequest request = new ApplySignFileRequest.Builder().withFile(pdf.getPath())
				.withContractName("租赁合同").withSignatory(person(" ab12x ")).withRemark("备注").build();
		assertEquals("合同.pdf", request.getFile().getFileName());
		assertArrayEquals(Files.readAllBytes(pdf.toPath()), request.getFile().getContent());
		assertEquals("租赁合同", request.getContractName());
		assertEquals("备注", request.getRemark());
		// 0 comes from the request's own default, because the builder never set a sign level.
		assertEquals(Integer.valueOf(0), request.getSignLevel());
		// " ab12x " comes back trimmed and upper-cased.
		assertEquals("AB12X", request.getSignatories().iterator().next().getIdentityCard());
		// With no level given, authLevel ends as an empty set rather than null.
		assertEquals(new TreeSet<Integer>(), request.getAuthLevel());

		refused("签约文件名:a.txt必须是pdf文件，且以.pdf结尾", () -> new ApplySignFileRequest.Builder()
				.withFile("a.txt", new byte[] { 1 }).withContractName("c").withSignatory(person("1")).build());
	}

	static String sha512(byte[] data) throws Exception {
		// Left-padding to 128 hex digits keeps leading zero bytes, matching commons-codec's
		// lowercase hex output.
		return String.format("%0128x", new BigInteger(1, MessageDigest.getInstance("SHA-512").digest(data)));
	}

	@Test
	void hashRequestFromEverySource() throws Exception {
		byte[] content = "合同内容".getBytes(StandardCharsets.UTF_8);
		File file = dir.resolve("c.txt").toFile();
		Files.write(file.toPath(), content);
		String expected = sha512(content);
		// All five sources must yield the same digest; the string source hashes UTF-8 bytes, which
		// is why it matches the UTF-8 file content.
		ApplySignHashRequest.Builder[] builders = { new ApplySignHashRequest.Builder().fromFilePath(file.getPath()),
				new ApplySignHashRequest.Builder().fromString("合同内容"),
				new ApplySignHashRequest.Builder().fromInputStream(new ByteArrayInputStream(content)),
				new ApplySignHashRequest.Builder().fromByteArray(content),
				new ApplySignHashRequest.Builder().withHashValue(expected) };
		for (ApplySignHashRequest.Builder builder : builders) {
			ApplySignHashRequest request = builder.withContractName("c")
					.withSignatory(company("91X", null)).build();
			assertEquals(expected, request.getHashValue());
			// The hash request carries dealType 4 without withDealType being called.
			assertEquals(Integer.valueOf(DealType.ONLY_HASH_PRES.getCode()), request.getDealType());
		}

		File empty = dir.resolve("empty.txt").toFile();
		assertTrue(empty.createNewFile());
		// A directory, an empty file and a blank string are refused as soon as the source is set;
		// a builder with no source at all fails only at build.
		refused("文件:" + dir + ",不存在或不是一个文件", () -> new ApplySignHashRequest.Builder().fromFilePath(dir.toString()));
		refused("文件:" + empty + ",不能是一个空文件", () -> new ApplySignHashRequest.Builder().fromFilePath(empty.getPath()));
		refused("输入的sourceString不能为空", () -> new ApplySignHashRequest.Builder().fromString(" "));
		refused("设置的hashValue为空或不符合规范", () -> new ApplySignHashRequest.Builder().withContractName("c")
				.withSignatory(person("1")).build());
	}

	@Test
	void htmlRequest() {
		ApplySignHtmlRequest request = new ApplySignHtmlRequest.Builder()
				.withHtml("a.pdf", "<p>合同</p>").withContractName("c").withSignatory(person("1")).build();
		assertEquals("a.pdf", request.getFileName());
		assertEquals("<p>合同</p>", request.getHtmlContent());
		// The suffix check is case-sensitive, so "a.PDF" is refused.
		refused("a.PDF,后辍必须为.pdf", () -> new ApplySignHtmlRequest.Builder().withHtml("a.PDF", "<p/>")
				.withContractName("c").withSignatory(person("1")).build());
	}

	@Test
	void templateRequest() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("name", "张三");
		ApplySignTmplRequest request = new ApplySignTmplRequest.Builder().withTemplateNo("T1")
				.withContractParams(params).withContractName("c").withDealType(DealType.ONLY_PRES.getCode()).build();
		assertEquals("T1", request.getTemplateNo());
		assertEquals(params, request.getContractParams());
		assertEquals(Integer.valueOf(3), request.getDealType());
		// A blank template number is refused immediately in withTemplateNo, before build.
		assertEquals("templateNo can't be null",
				assertThrows(RuntimeException.class, () -> new ApplySignTmplRequest.Builder().withTemplateNo(" ")).getMessage());
		// A 3000-character value makes the parameters too long, and withContractParams refuses
		// them at once.
		char[] longText = new char[3000];
		Arrays.fill(longText, 'x');
		params.put("name", new String(longText));
		assertEquals("contractParams is too long", assertThrows(RuntimeException.class,
				() -> new ApplySignTmplRequest.Builder().withContractParams(params)).getMessage());
	}

	@Test
	void fileUrlRequest() {
		ApplySignFileUrlRequest request = new ApplySignFileUrlRequest.Builder()
				.withFileUrl("https://files.example.com:8443/c/合同.pdf?v=1").withContractName("c")
				.withSignatory(person("1")).build();
		assertEquals("https://files.example.com:8443/c/合同.pdf?v=1", request.getFileUrl());
		refused("ftp://example.com/a.pdf,不是一个url地址", () -> new ApplySignFileUrlRequest.Builder()
				.withFileUrl("ftp://example.com/a.pdf").withContractName("c").withSignatory(person("1")).build());
	}

	@Test
	void attachFileRequest() {
		// The apply number is trimmed and upper-cased, and an empty byte array is refused in
		// withFile itself.
		ApplySignAttachFileRequest request = new ApplySignAttachFileRequest.Builder().withApplyNo(" ab01 ")
				.withFile("附件.pdf", new byte[] { 1, 2 }).build();
		assertEquals("AB01", request.getApplyNo());
		assertEquals("附件.pdf", request.getFile().getFileName());
		assertEquals("file:附件.pdf has no content", assertThrows(RuntimeException.class,
				() -> new ApplySignAttachFileRequest.Builder().withFile("附件.pdf", new byte[0])).getMessage());
	}

	/**
	 * Setters are used instead of a builder, so validate can be called directly on requests that a
	 * builder would reject.
	 */
	static ApplySignTmplRequest request(Signatory... signatories) {
		ApplySignTmplRequest request = new ApplySignTmplRequest();
		request.setContractName("c");
		request.setSignatories(new HashSet<Signatory>(Arrays.asList(signatories)));
		return request;
	}

	static Signatory[] people(int count) {
		Signatory[] people = new Signatory[count];
		for (int i = 0; i < count; i++) {
			people[i] = person("ID" + i);
		}
		return people;
	}

	@Test
	void signatoryCountDependsOnDealType() {
		// With the default deal type the limit is 10, so 11 is refused; direct preservation allows
		// 30 and refuses 31.
		refused("signatories非自动签约或直接保全，签约人数不能不能为空或超过10个)", request(people(11))::validate);
		ApplySignTmplRequest pres = request(people(30));
		pres.setDealType(DealType.ONLY_PRES.getCode());
		pres.validate();
		ApplySignTmplRequest tooMany = request(people(31));
		tooMany.setDealType(DealType.ONLY_PRES.getCode());
		refused("signatories签约不能为空或超过30个", tooMany::validate);
	}

	@Test
	@SuppressWarnings("deprecation")
	void authLevelsAndRange() {
		ApplySignTmplRequest request = request(person("1"));
		// Legacy level 2 without a face threshold is refused. With threshold 80 and range "2",
		// validation passes and the level becomes the method set {1, 2}.
		request.setAuthenticationLevel(AuthenticationLevel.SMS_FACE.getCode());
		refused("合同验证等级出错", request::validate);
		request.setFaceThreshold(80);
		request.setAuthLevelRange("2");
		request.validate();
		assertEquals(new TreeSet<Integer>(Arrays.asList(AuthLevel.SMS.getCode(), AuthLevel.FACE.getCode())),
				request.getAuthLevel());

		// Range 3 exceeds the two methods in the set.
		request.setAuthLevelRange("3");
		refused("合同验证范围出错,范围暂只支持正整数，大于0且小于等于authLevel种类", request::validate);
		request.setAuthLevelRange(null);
		// Code 99 is not an AuthLevel code.
		request.setAuthLevel(new TreeSet<Integer>(Arrays.asList(99)));
		refused("合同验证等级出错", request::validate);

		Signatory signatory = person("1");
		signatory.setAuthLevel(new TreeSet<Integer>(Arrays.asList(AuthLevel.SMS.getCode())));
		// A per-signer range is checked against that signer's own set, and the message is prefixed
		// with the signer's name.
		signatory.setAuthLevelRange("x");
		refused("张三,合同验证范围暂只支持正整数，大于0且小于等于signatory.authLevel种类", request(signatory)::validate);
	}

	@Test
	void serverCaAndNeedCa() {
		ApplySignTmplRequest request = request(person("1"));
		request.setServerCa(1);
		request.setNeedCa(1);
		// Client and cloud certificates together are refused; clearing needCa makes the request
		// valid.
		refused("客户端证书和云证书不能同时存在", request::validate);
		request.setNeedCa(null);
		request.validate();

		ApplySignTmplRequest auto = request(person("1"));
		auto.setDealType(DealType.AUTH_SIGN.getCode());
		// Automatic signing requires serverCa 1 and a chapteJson for each signer, and "[]" is
		// enough.
		refused("云证书serverCa必须指定为1", auto::validate);
		auto.setServerCa(1);
		refused("张三,chapteJson签字位置不能为空", auto::validate);
		auto.getSignatories().iterator().next().setChapteJson("[]");
		auto.validate();
	}

	@Test
	void enterpriseEmailAndPersonalMobile() {
		// An enterprise signer needs no email by default; the email is required with serverCa 1,
		// with partial automatic signing plus serverCa 1, or with noNeedVerify 1.
		request(company("91X", null)).validate();
		ApplySignTmplRequest serverCa = request(company("91X", null));
		serverCa.setServerCa(1);
		refused("测试公司,签约必须指定邮箱", serverCa::validate);
		ApplySignTmplRequest part = request(company("91X", null));
		part.setDealType(DealType.AUTH_SIGN_PART.getCode());
		part.setServerCa(1);
		refused("测试公司,签约必须指定邮箱", part::validate);
		part.getSignatories().iterator().next().setEmail(" a@b.cn ");
		part.validate();
		// validate trims the email in place on the Signatory object.
		assertEquals("a@b.cn", part.getSignatories().iterator().next().getEmail());
		Signatory noVerify = company("91X", null);
		noVerify.setNoNeedVerify(1);
		refused("测试公司,签约必须指定邮箱", request(noVerify)::validate);

		Signatory noMobile = person("1");
		noMobile.setMobile(null);
		refused("张三,必须指定手机号码", request(noMobile)::validate);
		ApplySignTmplRequest pres = request(noMobile);
		pres.setDealType(DealType.ONLY_PRES.getCode());
		// Direct preservation lifts the mobile requirement, but a mobile that is present is still
		// checked, so ten digits is refused.
		pres.validate();
		noMobile.setMobile("1380000000");
		refused("张三,手机不正确", pres::validate);

		Signatory noType = person("1");
		noType.setIdentityType(null);
		// A null identity type is refused with the value shown in the message.
		refused("张三,identityType=null,不符", request(noType)::validate);
	}

	@Test
	void orderedSigningAndDuplicates() {
		Signatory[] people = people(3);
		people[0].setOrderNum(3);
		people[1].setOrderNum(1);
		people[2].setOrderNum(2);
		ApplySignTmplRequest request = request(people);
		request.setOrderFlag(1);
		request.validate();
		// With order numbers 3, 1 and 2, validation passes and the request's orderNum reads 1.
		assertEquals(Integer.valueOf(1), request.getOrderNum());
		people[1].setOrderNum(2);
		// Two signers with number 2 are refused as duplicates; 100 is then refused as out of
		// range.
		refused("signatories中存在相等的orderNum", request::validate);
		people[1].setOrderNum(100);
		refused("张三,orderNum need a integer in (1,99)", request::validate);

		// "ab12 " and "AB12" normalise to the same card, so they count as the same identity.
		refused("存在相同的signatories.identityCard", request(person("ab12 "), person("AB12"))::validate);
	}
}
