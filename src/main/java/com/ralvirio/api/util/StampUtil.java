/*
 * Draws a signer's name onto a bundled template image to make a stamp picture, and adds a visible
 * CMS signature showing such a picture to a PDF. getSignatureImg loads its template through
 * getTemplateByStampTpl. addCa2PDFPos takes the key and certificate chain of the first key entry
 * in a KeyStore, and its image argument can be the bytes getSignatureImg returns. Results are byte
 * arrays, with the signed PDF wrapped in a successful ResultInfo.
 */
package com.ralvirio.api.util;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.io.StreamUtil;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.security.BouncyCastleDigest;
import com.itextpdf.text.pdf.security.DigestAlgorithms;
import com.itextpdf.text.pdf.security.MakeSignature;
import com.itextpdf.text.pdf.security.MakeSignature.CryptoStandard;
import com.itextpdf.text.pdf.security.PrivateKeySignature;
import com.ralvirio.api.bean.ResultInfo;
import com.ralvirio.api.bean.StampTemplate;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Enumeration;

import javax.imageio.ImageIO;

/**
 * 签章图片的生成和PDF的数字签名
 */
public class StampUtil {

	/**
	 * 在模板上居中画出姓名，得到个人签章的图片
	 */
	public static byte[] getSignatureImg(String name, StampTemplate stampTemplate) throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(getTemplateByStampTpl(stampTemplate)));
		Graphics2D g2 = image.createGraphics();
		g2.setColor(stampTemplate.getColor());
		// 字号不超过fontSizeMax，且整个姓名能放进去掉边框后的模板
		int border = stampTemplate.getBorderSize();
		// Example: a 200x100 template with border 5, a three-character name and fontSizeMax 40
		// gives a height limit of 90 and a width limit of 190/3 = 63, so the size is 40. Math.max
		// keeps an empty name from dividing by zero.
		int fontSize = Math.min(stampTemplate.getFontSizeMax(), Math.min(image.getHeight() - 2 * border,
				(image.getWidth() - 2 * border) / Math.max(name.length(), 1)));
		g2.setFont(new Font(stampTemplate.getFont(), Font.BOLD, fontSize));
		FontMetrics metrics = g2.getFontMetrics();
		// Centres by measured width; vertically, the line box of height getHeight is centred and
		// then shifted down by the ascent, because drawString takes the baseline. For example,
		// image height 100, line height 50 and ascent 40 put the baseline at 25 + 40 = 65.
		g2.drawString(name, (image.getWidth() - metrics.stringWidth(name)) / 2,
				(image.getHeight() - metrics.getHeight()) / 2 + metrics.getAscent());
		g2.dispose();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The template's suffix names the ImageIO output format, for example png.
		ImageIO.write(image, stampTemplate.getSuffix(), stream);
		return stream.toByteArray();
	}

	/**
	 * 读取classpath中的模板图片
	 */
	public static byte[] getTemplateByStampTpl(StampTemplate stampTemplate) throws IOException {
		// Loaded through the class loader, so the path is relative to the classpath root, as in
		// square.png, with no leading slash.
		InputStream in = StampUtil.class.getClassLoader().getResourceAsStream(stampTemplate.getTemplatePath());
		if (in == null) {
			throw new FileNotFoundException(stampTemplate.getTemplatePath());
		}
		try {
			return StreamUtil.inputStreamToArray(in);
		} finally {
			// Closed in finally, so the resource stream is released even when reading fails.
			in.close();
		}
	}

	public static byte[] getBytes(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	/**
	 * 用证书库中的私钥和证书链给PDF追加一个可见签名：签章图片显示在第page页（从1开始）左下角为(offsetX, offsetY)、宽width高height的区域，
	 * 单位为PDF点。以追加方式保存，之前的签名仍然有效
	 */
	public static ResultInfo<byte[]> addCa2PDFPos(KeyStore ks, String password, byte[] pdf, byte[] image, int page,
			float offsetX, float offsetY, float width, float height)
			throws GeneralSecurityException, IOException, DocumentException {
		String alias = null;
		// Stops at the first alias whose entry holds a key; the same password then unlocks that
		// key entry.
		for (Enumeration<String> aliases = ks.aliases(); aliases.hasMoreElements();) {
			alias = aliases.nextElement();
			if (ks.isKeyEntry(alias)) {
				break;
			}
		}
		PrivateKey key = (PrivateKey) ks.getKey(alias, password.toCharArray());
		Certificate[] chain = ks.getCertificateChain(alias);

		PdfReader reader = new PdfReader(pdf);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The final true selects append mode, which the method's contract relies on; '\0' keeps
		// the PDF version, and the null temporary file keeps all work in memory.
		PdfStamper stamper = PdfStamper.createSignature(reader, out, '\0', null, true);
		PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
		// Rectangle takes the lower-left and upper-right corners, so offset (100, 50) with size
		// 120x60 spans (100, 50) to (220, 110); the null field name lets iText create a new field.
		appearance.setVisibleSignature(new Rectangle(offsetX, offsetY, offsetX + width, offsetY + height), page, null);
		appearance.setSignatureGraphic(Image.getInstance(image));
		// GRAPHIC mode shows only the image, without description text.
		appearance.setRenderingMode(PdfSignatureAppearance.RenderingMode.GRAPHIC);
		// This is a SHA-256 detached CMS signature with no CRL, OCSP or timestamp client; size 0
		// lets iText estimate the reserved space. out holds the signed PDF only after this call
		// returns.
		MakeSignature.signDetached(appearance, new BouncyCastleDigest(),
				new PrivateKeySignature(key, DigestAlgorithms.SHA256, null), chain, null, null, null, 0,
				CryptoStandard.CMS);

		ResultInfo<byte[]> resultInfo = new ResultInfo<byte[]>();
		resultInfo.setData(out.toByteArray());
		// Only the success path returns; failures leave as exceptions, and fail is never used.
		return resultInfo.success();
	}
}
