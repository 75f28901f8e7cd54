/*
 * Draws a name along an arc inside a stamp template image and returns the result encoded as bytes.
 * The template bytes, colour, font, display width and output format all come from the
 * UserStampTemplate. Each character is placed and rotated separately so the text follows the
 * circle, and a null name re-encodes the template with nothing added.
 */
package com.ralvirio.api.util;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

public class HtmlToPdfUtil {

	public static byte[] getEntSignatureImg(String name, UserStampTemplate stampTemplate, Double scale)
			throws FileNotFoundException, IOException {
		byte[] tplData = stampTemplate.getTemplateData();
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(tplData));
		Graphics2D g2 = image.createGraphics();
		g2.setColor(stampTemplate.getColor());

		if (name != null) {

			Font f = stampTemplate.getFontData();

			FontRenderContext context = g2.getFontRenderContext();

			Rectangle2D bounds = f.getStringBounds(name, context);

			double msgWidth = bounds.getWidth();// 文字的长度
			int countOfMsg = name.length();
			// Spacing is the full text width over the gaps between letters; a single letter gives
			// 0, so no stepping occurs.
			double interval = countOfMsg > 1 ? msgWidth / (countOfMsg - 1) : 0;// 文字间隔，算出文字间夹角：2*Math.asin(interval / 2 /
															// radius)
			double newRadius = stampTemplate.getShowWidth() / 2 + bounds.getY();// 被文字包裹的环形圆半径
			double radianPerInterval = 2 * Math.asin(interval / 2 / newRadius);// 文字间弧度
			double firstAngle;
			// Both branches reduce to radianPerInterval*(n-1)/2 + π/2 + 0.15, centring the text on
			// the top of the circle with a 0.15 rad tilt; with four letters the first sits 1.5
			// steps left of top.
			if ((countOfMsg % 2) == 1) {// 文字字数是单数情况
				firstAngle = (radianPerInterval * (countOfMsg - 1) / 2 + (Math.PI / 2) + 0.15);// 文字开始绘制角度
			} else {// 文字字数是双数情况
				firstAngle = (radianPerInterval * (countOfMsg / 2.0 - 1) + radianPerInterval / 2 + (Math.PI / 2) + 0.15);// 文字开始绘制角度
			}
			for (int i = 0; i < countOfMsg; i++) {// 逐个字绘制
				double angle = firstAngle - radianPerInterval * i;// 每字需转的角度角度
				// ax and ay reduce to r·cos(angle) and r·sin(angle); ay is subtracted below
				// because image rows grow downward, and the centre is taken as half the width on
				// both axes.
				double ax = newRadius * Math.sin((Math.PI / 2) - angle);// 每字所处点x
				double ay = newRadius * Math.cos(angle - (Math.PI / 2));// 每字所处点y
				AffineTransform transform = AffineTransform.getRotateInstance((Math.PI / 2) - angle);// 字需要旋转
				Font f2 = f.deriveFont(transform);// 获取每字需要转旋的字体
				g2.setFont(f2);
				g2.drawString(name.substring(i, i + 1), (float) ((image.getWidth() / 2) + ax),
						(float) ((image.getWidth() / 2) - ay));
			}
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		ImageIO.write(image, stampTemplate.getSuffix(), stream);
		return stream.toByteArray();
	}
}
