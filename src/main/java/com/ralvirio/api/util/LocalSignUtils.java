/*
 * Stamps and digitally signs a PDF in memory for a person (userType 0) or a company (userType 1).
 * doSign checks its inputs in nested order, builds the stamp image and loads the PKCS#12
 * certificate. It then walks the JSON list of pages and offsets, passing the output of each
 * StampUtil.addCa2PDFPos call into the next. Failed checks and caught exceptions come back as a
 * failed ResultInfo carrying a message.
 */
package com.ralvirio.api.util;

import com.itextpdf.text.pdf.PdfReader;
import com.ralvirio.api.bean.ResultInfo;
import com.ralvirio.api.bean.StampTemplate;

import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.security.KeyStore;

import org.ebaoquan.rop.thirdparty.com.alibaba.fastjson.JSON;
import org.ebaoquan.rop.thirdparty.com.alibaba.fastjson.JSONArray;
import org.ebaoquan.rop.thirdparty.com.alibaba.fastjson.JSONObject;

/**
 * 本地签的签名
 *
 */
public class LocalSignUtils {

	/**
	 * 本地签名请求
	 * 
	 * @param identityCard
	 * @param userType
	 * @param name
	 * @param pageChapteJson
	 * @param bytesPdf
	 * @param cert
	 * @param signImg
	 * @param caPwd
	 * @return
	 */
	public static final ResultInfo<byte[]> doSign(String identityCard, // 身份证或其他
			Integer userType, // 用户的类型，0=个人，1=企业
			String name, // 姓名或企业名称
			String pageChapteJson, // 签章的位置数组，如：[{'page':'1','chaptes':[{'offsetX':'96','offsetY':'200'}]},{}]
			byte[] bytesPdf, // pdf文件
			byte[] cert, // 证书
			String signImg, // 需要盖章的图标,可空
			String caPwd) { // 证书密码

		ResultInfo<byte[]> resultInfo = new ResultInfo<byte[]>();

		// Failures are reported in this order: a missing required argument, a type other than 0 or
		// 1, an empty PDF, then an empty certificate; the else further down pairs with the
		// certificate test.
		if ((identityCard != null) && (userType != null) && (name != null) && (pageChapteJson != null)) {
			if ((userType == 0) || (userType == 1)) {
				if ((bytesPdf != null) && (bytesPdf.length != 0))
					if ((cert != null) && (cert.length != 0)) {
						float addedImgWidth = 0.0F;
						float addedImgHeight = 0.0F;

						byte[] userStampImg = null;

						if (userType == 0) {
							// 生成手绘印章图
							try {
								StampTemplate stampTemplate = new StampTemplate("square.png");
								userStampImg = StampUtil.getSignatureImg(name, stampTemplate);
								// The stamp size passed to addCa2PDFPos is 99 by 48 for a person
								// and 135 by 135 for a company.
								addedImgWidth = 99;
								addedImgHeight = 48;
							} catch (Exception e) {
								return resultInfo.fail("个人生成签章失败");
							}
						}
						if (userType == 1) {
							try {
								// signImg is a local file path; when it is blank, a round stamp is
								// drawn from the company name instead.
								if ((signImg != null) && (!signImg.trim().equals(""))) {
									File fileSignImg = new File(signImg);

									if (!fileSignImg.exists()) {
										return resultInfo.fail("指定章不存在");
									}
									userStampImg = StampUtil.getBytes(fileSignImg);
								} else {
									StampTemplate stampTemplate = new StampTemplate("square_ent.png");
									byte[] imgBytes = StampUtil.getTemplateByStampTpl(stampTemplate);

									// getEntSignatureImg draws with the display width of 152 and
									// the 16-point bold font set next; 14 and 18 fill the border
									// and maximum font size.
									UserStampTemplate userStampTemplate = new UserStampTemplate(imgBytes, "png", 152,
											14, 18);

									userStampTemplate.setFontData(new Font("楷体", Font.BOLD, 16));

									userStampImg = HtmlToPdfUtil.getEntSignatureImg(name, userStampTemplate, null);
								}
								addedImgWidth = 135;
								addedImgHeight = 135;
							} catch (Exception e) {
								return resultInfo.fail("企业生成自动圆形章出错,或指定章不存在");
							}
						}

						// A blank password falls back to a fixed default before the keystore is
						// opened.
						if ((caPwd == null) || ("".equals(caPwd.trim()))) {
							caPwd = "111111";
						}

						KeyStore ks = null;
						try {

							ks = KeyStore.getInstance("pkcs12");

							ks.load(new ByteArrayInputStream(cert), caPwd.toCharArray());

						} catch (Exception e1) {
							return resultInfo.fail("加载证书失败");
						}

						// The input PDF seeds the chain: each stamping call below reads
						// resultInfo's data, and resultInfo is replaced by that call's result.
						resultInfo.setData(bytesPdf);

						PdfReader reader = null;
						try {
							reader = new PdfReader(bytesPdf);
						} catch (IOException e) {
							return resultInfo.fail("加载原PDF失败");
						}

						int pageNumber = reader.getNumberOfPages();

						JSONArray array = JSON.parseArray(pageChapteJson);

						if ((array == null) || (array.size() == 0)) {
							return resultInfo.fail("签章位置为空");
						}
						try {
							for (int indexPage = 0; indexPage < array.size(); indexPage++) {
								JSONObject object = JSON.parseObject(array.get(indexPage) + "");
								if (object != null) {
									String page = object.get("page").toString();

									// Pages are zero-based and a negative value counts from the
									// end: with 5 pages, "-1" becomes 4 and "0" stays 0, which are
									// signed as 1-based pages 5 and 1.
									if (Integer.parseInt(page) < 0) {
										page = String.valueOf(Integer.parseInt(page) + pageNumber);
									}

									// An entry naming a page past the last one is skipped without
									// an error.
									if (Integer.parseInt(page) + 1 <= pageNumber) {
										String chaptes = object.get("chaptes").toString();
										JSONArray arrayChaptes = JSON.parseArray(chaptes);
										for (int indexChapte = 0; indexChapte < arrayChaptes
												.size(); indexChapte++) {
											JSONObject chapte = JSON.parseObject(arrayChaptes.get(indexChapte) + "");
											String offsetX = chapte.get("offsetX").toString();
											String offsetY = chapte.get("offsetY").toString();

											resultInfo = StampUtil.addCa2PDFPos(ks, caPwd, resultInfo.getData(),
													userStampImg, Integer.parseInt(page) + 1,
													Float.parseFloat(offsetX), Float.parseFloat(offsetY), addedImgWidth,
													addedImgHeight);
										}
									}
								}
							}
						} catch (Exception e) {
							// A missing "page", "chaptes", "offsetX" or "offsetY" key, or a
							// non-numeric value, is caught here.
							return resultInfo.fail("PDF签名失败");
						}

						// Success is marked on the result of the last stamping call, whose data is
						// the PDF after every stamp.
						return resultInfo.success();
					} else {
						return resultInfo.fail("证书不能为空");
					}
				return resultInfo.fail("PDF文件不能为空");
			}
			return resultInfo.fail("用户类型只能为0或1");
		}
		return resultInfo.fail("常量参数不能为空");
	}
}
