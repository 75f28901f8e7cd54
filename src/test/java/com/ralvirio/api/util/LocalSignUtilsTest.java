/*
 * Exercises local PDF signing end to end. makeCert builds a PKCS12 store once with keytool, pdf
 * builds small documents with iText, and LocalSignUtils.doSign seals each listed position.
 * verifiedPages then re-reads the output to verify every signature and report its page. Bad input
 * comes back as a failed ResultInfo message, not an exception, and the last test renders an
 * enterprise seal image.
 */
package com.ralvirio.api.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.ralvirio.api.bean.ResultInfo;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Security;
import java.util.List;

import javax.imageio.ImageIO;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalSignUtilsTest {

	/**
	 * Holds the PKCS12 store bytes shared by all tests; the store and key password are both
	 * 111111.
	 */
	static byte[] cert;

	@BeforeAll
	static void makeCert(@TempDir Path dir) throws Exception {
		// iText验证签名时读取的证书公钥需要BouncyCastle提供者
		Security.addProvider(new BouncyCastleProvider());
		File store = dir.resolve("test.p12").toFile();
		// Runs the current JDK's keytool to make a 2048-bit RSA key with a 30-day certificate;
		// inheritIO puts its output in the test log, and a nonzero exit fails setup.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "signer",
				"-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Signer", "-validity", "30", "-storetype", "PKCS12",
				"-keystore", store.getPath(), "-storepass", "111111", "-keypass", "111111").inheritIO().start();
		assertEquals(0, p.waitFor());
		cert = Files.readAllBytes(store.toPath());
	}

	static byte[] pdf(int pages) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document doc = new Document();
		PdfWriter.getInstance(doc, out);
		doc.open();
		// newPage does nothing on a still-empty page, so pdf(n) yields exactly n pages, each
		// showing its number.
		for (int i = 1; i <= pages; i++) {
			doc.newPage();
			doc.add(new Paragraph("page " + i));
		}
		doc.close();
		return out.toByteArray();
	}

	/**
	 * Page values here are zero-based strings: '0' and '1' land on pages 1 and 2 below.
	 */
	static final String TWO_POSITIONS = "[{'page':'0','chaptes':[{'offsetX':'96','offsetY':'200'}]},"
			+ "{'page':'1','chaptes':[{'offsetX':'300','offsetY':'500'}]}]";

	/** 每个签名都能被iText验证，最后一个覆盖整个文件；返回各签名所在页 */
	static int[] verifiedPages(ResultInfo<byte[]> result, int count) throws Exception {
		assertTrue(result.isSuccess(), result.getMessage());
		AcroFields fields = new PdfReader(result.getData()).getAcroFields();
		List<String> names = fields.getSignatureNames();
		assertEquals(count, names.size());
		int[] pages = new int[count];
		for (int i = 0; i < count; i++) {
			assertTrue(fields.verifySignature(names.get(i)).verify(), names.get(i));
			// iText reports 1-based page numbers, taken from the field's first widget.
			pages[i] = fields.getFieldPositions(names.get(i)).get(0).page;
		}
		assertTrue(fields.signatureCoversWholeDocument(names.get(count - 1)));
		return pages;
	}

	@Test
	void personalSealSignsEachPosition() throws Exception {
		ResultInfo<byte[]> result = LocalSignUtils.doSign("110101199001011234", 0, "张三", TWO_POSITIONS, pdf(2), cert,
				null, null);
		int[] pages = verifiedPages(result, 2);
		assertEquals(1, pages[0]);
		assertEquals(2, pages[1]);
	}

	@Test
	void enterpriseRoundSealOnPageCountedFromTheEnd() throws Exception {
		ResultInfo<byte[]> result = LocalSignUtils.doSign("91110000100000000X", 1, "测试科技有限公司",
				"[{'page':-1,'chaptes':[{'offsetX':96,'offsetY':200},{'offsetX':300,'offsetY':200}]}]", pdf(3), cert,
				"", "111111");
		int[] pages = verifiedPages(result, 2);
		assertEquals(3, pages[0]);
		assertEquals(3, pages[1]);
	}

	@Test
	void refusesBadInput() throws Exception {
		byte[] pdf = pdf(1);
		assertEquals("加载证书失败", LocalSignUtils.doSign("1", 0, "张三", TWO_POSITIONS, pdf, cert, null, "222222").getMessage());
		assertEquals("用户类型只能为0或1", LocalSignUtils.doSign("1", 2, "张三", TWO_POSITIONS, pdf, cert, null, null).getMessage());
		ResultInfo<byte[]> empty = LocalSignUtils.doSign("1", 0, "张三", "[]", pdf, cert, null, null);
		assertFalse(empty.isSuccess());
		assertEquals("签章位置为空", empty.getMessage());
		assertEquals("指定章不存在",
				LocalSignUtils.doSign("1", 1, "公司", TWO_POSITIONS, pdf, cert, "/no/such/seal.png", null).getMessage());
	}

	@Test
	void entSignatureImgDrawsNameOnTemplate() throws Exception {
		byte[] template = StampUtil.getTemplateByStampTpl(new com.ralvirio.api.bean.StampTemplate("square_ent.png"));
		// java.awt.Font style 1 is bold; 152 matches the width and height asserted below.
		UserStampTemplate tpl = new UserStampTemplate(template, "png", 152, 14, 18).setFontData(new Font("Serif", 1, 16));
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(HtmlToPdfUtil.getEntSignatureImg("ABCDEFGH", tpl, null)));
		assertEquals(152, image.getWidth());
		assertEquals(152, image.getHeight());
		int red = 0;
		for (int x = 0; x < 152; x++) {
			for (int y = 0; y < 152; y++) {
				// The top byte of getRGB is alpha: transparent pixels are skipped, each visible
				// one must be pure red whatever its alpha, and more than 50 of them rule out a
				// blank image.
				if ((image.getRGB(x, y) >>> 24) != 0) {
					assertEquals(0xFF0000, image.getRGB(x, y) & 0xFFFFFF);
					red++;
				}
			}
		}
		assertTrue(red > 50);
	}
}
