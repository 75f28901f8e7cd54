/*
 * Checks the SDK's request classes in two ways. Every request must map to its own Services entry
 * with a matching version and a RopResponse subtype. Single requests, or their builders, must
 * accept a minimal valid setup and refuse a broken one. refused compares exception messages
 * verbatim, so rewording a validation message breaks these tests.
 */
package com.ralvirio.api.request;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvirio.api.bean.Signatory;
import com.ralvirio.api.common.CertiType;
import com.ralvirio.api.common.IdentityType;
import com.ralvirio.api.common.Services;
import com.ralvirio.api.request.bank.BankFourVerifyRequest;
import com.ralvirio.api.request.bank.BankThreeStatusRequest;
import com.ralvirio.api.request.bank.BankThreeVerifyRequest;
import com.ralvirio.api.request.ocr.BankCardOCRRequest;
import com.ralvirio.api.request.ocr.IdentityOCRRequest;
import com.ralvirio.api.response.SignStatusResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.response.RopResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class RequestsTest {

	/**
	 * Passes only if call throws a RuntimeException or a subclass, such as
	 * IllegalArgumentException, whose message equals the expected text exactly; if nothing is
	 * thrown, the test fails.
	 */
	static void refused(String message, Executable call) {
		assertEquals(message, assertThrows(RuntimeException.class, call).getMessage());
	}

	@Test
	void everyRequestNamesItsOwnServiceAndResponse() {
		List<RichServiceRequest> requests = Arrays.asList(new ApplySignFileRequest(), new ApplySignHashRequest(),
				new ApplySignHtmlRequest(), new ApplySignTmplRequest(), new ApplySignFileUrlRequest(),
				new ApplySignAttachFileRequest(), new SignLinkRequest(), new SignStatusRequest(), new SignNotifyRequest(),
				new PresFileLinkRequest(), new CertiLinkRequest(), new PresIdRequest(), new TmplLinkRequest(),
				new TmplPreRequest(), new CertiAuthRequest(), new DownCertRequest(), new GraphicSignRequset(),
				new OrganizationCreateRequest(), new PingRequest(), new BankThreeVerifyRequest(),
				new BankThreeStatusRequest(), new BankFourVerifyRequest(), new IdentityOCRRequest(),
				new BankCardOCRRequest());
		Map<String, Services> services = new HashMap<String, Services>();
		for (Services s : Services.values()) {
			services.put(s.getMethod(), s);
		}
		Set<String> methods = new HashSet<String>();
		// Each request must name a method that Services knows, carry that constant's version and
		// return a RopResponse subtype. methods.add returns false on a repeat, so two requests
		// sharing a method fail and report that method.
		for (RichServiceRequest request : requests) {
			Services service = services.get(request.getMethod());
			assertNotNull(service, request.getClass().getName());
			assertEquals(service.getVersion(), request.getVersion());
			assertTrue(RopResponse.class.isAssignableFrom(request.getResponseClass()));
			assertTrue(methods.add(request.getMethod()), request.getMethod());
		}
		assertEquals(SignStatusResponse.class, new SignStatusRequest().getResponseClass());
		// 没有自己校验规则的请求不做检查
		new PingRequest().validate();
	}

	/**
	 * Returns a new signatory that passes the checks below (ID card number, IDCARD type, user type
	 * 0), so each test can break its own copy without affecting the others.
	 */
	static Signatory signatory() {
		Signatory signatory = new Signatory();
		signatory.setIdentityCard("110101199001011234");
		signatory.setSignatoryIdentityType(IdentityType.IDCARD);
		signatory.setUserType(0);
		return signatory;
	}

	@Test
	void signNotify() {
		SignNotifyRequest request = new SignNotifyRequest();
		request.setApplyNo("A1");
		request.setSignNotifyType(SignNotifyRequest.NOTIFYTYPE_SIGN);
		request.setSignatory(signatory());
		request.validate();
		// Clearing the identity type after a passing validate must make the same request fail,
		// here with an English message.
		request.getSignatory().setIdentityType(null);
		refused("signatory'iden info is error", request::validate);
	}

	@Test
	void presId() {
		PresIdRequest request = new PresIdRequest();
		request.setApplyNo("A1");
		request.setSignatory(signatory());
		request.validate();
		// This is the same broken signatory as in signNotify, but this request words the refusal
		// differently, so each text is pinned on its own.
		request.getSignatory().setIdentityType(null);
		refused("签约人signatoryIdentityType不能为空", request::validate);
	}

	@Test
	void tmplLink() {
		TmplLinkRequest request = new TmplLinkRequest();
		request.setTemplateNo("T1");
		request.setDealType(0);
		request.setBackUrl("https://example.com/back");
		// The cancel URL is still unset at this point and passes; once set, it must start with
		// http, and the message repeats the bad URL.
		request.validate();
		request.setCancelUrl("example.com/cancel");
		refused("example.com/cancel,必须以http开头", request::validate);
	}

	@Test
	void tmplPre() {
		TmplPreRequest request = new TmplPreRequest();
		refused("templateNo is null", request::validate);
		request.setTemplateNo("T1");
		request.validate();
		// {"k":"..."}：2992个字符时JSON正好3000
		char[] text = new char[2993];
		Arrays.fill(text, 'x');
		assertTrue(request.isValidContractParams(Collections.<String, Object>singletonMap("k", new String(text, 0, 2992))));
		assertFalse(request.isValidContractParams(Collections.<String, Object>singletonMap("k", new String(text))));
	}

	@Test
	void certiAuth() {
		CertiAuthRequest personal = new CertiAuthRequest.Builder().withPersonalSignatory("13800000000", "110101", "张三")
				.withCertiType(CertiType.PERSONAL).withApplyTable("申请表.pdf", new byte[] { 1 }).build();
		// Identity and certificate types are stored as the Integer codes of their enums; the
		// enterprise builder below sets BIZLIC instead.
		assertEquals(Integer.valueOf(IdentityType.IDCARD.getCode()), personal.getSignatory().getIdentityType());
		assertEquals("张三", personal.getSignatory().getFullName());
		assertEquals(Integer.valueOf(CertiType.PERSONAL.getCode()), personal.getCertiType());
		assertEquals("申请表.pdf", personal.getApplyTable().getFileName());

		CertiAuthRequest enterprise = new CertiAuthRequest.Builder().withEnterpriseSignatory("91X", "a@b.cn")
				.withCertiType(CertiType.ENTERPRISE).build();
		assertEquals(Integer.valueOf(IdentityType.BIZLIC.getCode()), enterprise.getSignatory().getIdentityType());
		assertEquals("a@b.cn", enterprise.getSignatory().getEmail());
		// There is no build call here: a whitespace-only second argument is refused inside
		// withPersonalSignatory itself, so a blank value counts as null.
		refused("identityCard or fullName is null",
				() -> new CertiAuthRequest.Builder().withPersonalSignatory("13800000000", " ", "张三"));
	}

	@Test
	void bankThreeVerify() {
		BankThreeVerifyRequest request = new BankThreeVerifyRequest.Builder().withCardNo("6222").withCardName("张三")
				.withCertInfo(IdentityType.IDCARD, "110101").withNotifyUrl("http://localhost:8080/notify").build();
		// withCertInfo stores the identity type's Integer code as certType, and an http URL with
		// host and port is accepted.
		assertEquals(Integer.valueOf(IdentityType.IDCARD.getCode()), request.getCertType());
		assertEquals("http://localhost:8080/notify", request.getNotifyUrl());
		// Without a scheme the notify URL is refused somewhere in this chain, and the bad URL is
		// echoed before the message.
		refused("localhost/notify,不是一个url地址", () -> new BankThreeVerifyRequest.Builder().withCardNo("6222")
				.withCardName("张三").withCertInfo(IdentityType.IDCARD, "110101").withNotifyUrl("localhost/notify").build());
	}

	@Test
	void bankThreeStatus() {
		BankThreeStatusRequest request = new BankThreeStatusRequest();
		refused("请求流水号不能为空", request::validate);
		request.setOrderNo("N1");
		request.validate();
	}

	@Test
	void bankFourVerify() {
		BankFourVerifyRequest request = new BankFourVerifyRequest.Builder().withCardNo("6222").withCardName("张三")
				.withCertInfo(IdentityType.IDCARD, "110101").withUserPhoneNo("13800000000").build();
		assertEquals("13800000000", request.getUserPhoneNo());
		// This is the same chain as the passing case minus withUserPhoneNo, so the missing
		// reserved phone number alone causes this refusal.
		refused("预留手机号码不能为空", () -> new BankFourVerifyRequest.Builder().withCardNo("6222").withCardName("张三")
				.withCertInfo(IdentityType.IDCARD, "110101").build());
	}

	@Test
	void ocrRequests() {
		IdentityOCRRequest identity = new IdentityOCRRequest.Builder().withFile("id.jpg", new byte[] { 1 }).build();
		assertEquals("id.jpg", identity.getFile().getFileName());
		// withCompress is never called, so COMPRESS_YES is the builder's default.
		assertEquals(IdentityOCRRequest.COMPRESS_YES, identity.getIsCompress());
		refused("文件不能为空", () -> new IdentityOCRRequest.Builder().build());

		// An image URL stands in for file bytes here, the explicit COMPRESS_NO is kept, and an
		// empty builder gets the same refusal as the identity one.
		BankCardOCRRequest card = new BankCardOCRRequest.Builder().withImgHttpUrl("https://example.com/card.jpg")
				.withCompress(BankCardOCRRequest.COMPRESS_NO).build();
		assertEquals("https://example.com/card.jpg", card.getImgHttpUrl());
		assertEquals(BankCardOCRRequest.COMPRESS_NO, card.getIsCompress());
		refused("文件不能为空", () -> new BankCardOCRRequest.Builder().build());
	}
}
