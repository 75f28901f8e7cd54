/*
 * Tests keyword search on PDFs generated in memory with iText, where every chunk is written by one
 * showText call. The tests check KeySearchUtil.matchPageByData for pages, positions, splits across
 * chunks, colour filtering, page selection and keyword validation. They also check the fraction
 * conversion in convertChapteJson and the console output of KeySearchUtil.main. Positions are
 * compared after rounding to whole points, and expected y values add the font descent to the drawn
 * baseline.
 */
package com.ralvirio.api.common.keysearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ebaoquan.rop.thirdparty.com.alibaba.fastjson.JSONArray;
import org.ebaoquan.rop.thirdparty.com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

class KeySearchUtilTest {

	/** 每页一组文字块：{x, y, 文字}，每块用一次showText写出；以"red:"开头的块用红色 */
	static byte[] pdf(BaseFont font, Object[][]... pages) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document doc = new Document();
		PdfWriter writer = PdfWriter.getInstance(doc, out);
		doc.open();
		for (Object[][] chunks : pages) {
			// newPage on a page that is still empty adds nothing, so the first group of chunks
			// lands on page 1.
			doc.newPage();
			PdfContentByte cb = writer.getDirectContent();
			for (Object[] c : chunks) {
				String text = (String) c[2];
				cb.beginText();
				cb.setColorFill(text.startsWith("red:") ? BaseColor.RED : BaseColor.BLACK);
				cb.setFontAndSize(font, 12);
				// Sets the baseline start of the chunk at (x, y) in points.
				cb.setTextMatrix((Integer) c[0], (Integer) c[1]);
				// The marker is removed, so red chunks contain the same text as black ones.
				cb.showText(text.replace("red:", ""));
				cb.endText();
			}
		}
		doc.close();
		return out.toByteArray();
	}

	static byte[] pdf(Object[][]... pages) throws Exception {
		return pdf(BaseFont.createFont(), pages);
	}

	static float[] xy(MatchItem mi) {
		// Rounded to whole points so small float differences in glyph positions do not break
		// Arrays.equals.
		return new float[] { mi.getPageNum(), Math.round(mi.getX()), Math.round(mi.getY()) };
	}

	@Test
	void findsWholeEmbeddedAndSplitKeywords() throws Exception {
		BaseFont font = BaseFont.createFont();
		// The width of "xx" at 12 pt, which is the expected shift from a chunk's start to a
		// keyword embedded after that prefix.
		float prefix = font.getWidthPoint("xx", 12);
		// Page 1 holds the keyword as a whole chunk. Page 2 holds it inside a chunk and at the
		// start of another. Page 3 splits it over two chunks, and page 4 splits it over three.
		byte[] data = pdf(new Object[][] { { 100, 700, "ab12" } },
				new Object[][] { { 100, 500, "xxab12yy" }, { 100, 300, "ab12zz" } },
				new Object[][] { { 100, 400, "xxa" }, { 300, 400, "b12" } },
				new Object[][] { { 100, 200, "xxa" }, { 300, 200, "b1" }, { 400, 200, "2" } });
		List<MatchItem> found = KeySearchUtil.matchPageByData(data, "ab12").get("ab12");
		// One match per placement: one on page 1, two on page 2, and one each on pages 3 and 4.
		assertEquals(5, found.size());
		// For this font the descent is negative, so the expected y falls just below the drawn
		// baseline.
		float descent = Math.round(font.getFontDescriptor(BaseFont.DESCENT, 12));
		assertTrue(Arrays.equals(new float[] { 1, 100, 700 + descent }, xy(found.get(0))));
		assertTrue(Arrays.equals(new float[] { 2, Math.round(100 + prefix), 500 + descent }, xy(found.get(1))));
		assertTrue(Arrays.equals(new float[] { 2, 100, 300 + descent }, xy(found.get(2))));
		assertTrue(Arrays.equals(new float[] { 3, Math.round(100 + prefix), 400 + descent }, xy(found.get(3))));
		// 跨三块时位置仍取自含首字的块
		assertTrue(Arrays.equals(new float[] { 4, Math.round(100 + prefix), 200 + descent }, xy(found.get(4))));

		// 没有逐字信息的块，末尾的首字作为待拼接的尾部返回，位置取块的起点
		MatchItem noGlyphs = item(1, 100f, 700f);
		noGlyphs.setContent("xxa");
		// Called without a glyph list; the keyword's first letter at the end of "xxa" comes back
		// as the tail still to be joined.
		MatchItem tail = KeySearchUtil.filterRight(noGlyphs, found, "ab12", null, false);
		assertEquals("a", tail.getContent());
		assertEquals(100f, tail.getX());
	}

	@Test
	void pageParamSelectsPagesAndRefusesOnePastTheLast() throws Exception {
		byte[] data = pdf(new Object[][] { { 100, 700, "ab12" } }, new Object[][] { { 100, 600, "ab12" } },
				new Object[][] { { 100, 500, "ab12" } });
		Map<String, Object> params = new HashMap<String, Object>();
		// Page indexes here count from 0, with -1 as the last page: {0, -1} on three pages selects
		// pages 1 and 3.
		params.put("page", new Integer[] { 0, -1 });
		List<MatchItem> found = KeySearchUtil.matchPageByData(data, params, "ab12").get("ab12");
		assertEquals(2, found.size());
		assertEquals(1, found.get(0).getPageNum());
		assertEquals(3, found.get(1).getPageNum());

		// A single Integer 3 on a three-page document is one past the last 0-based index, so it is
		// refused.
		params.put("page", 3);
		RuntimeException e = assertThrows(RuntimeException.class, () -> KeySearchUtil.matchPageByData(data, params, "ab12"));
		assertTrue(e.getMessage().contains("page[] had value 3 is not a valid value"));
	}

	@Test
	void fillColorLeavesOutOtherColours() throws Exception {
		byte[] data = pdf(new Object[][] { { 100, 700, "red:ab12" }, { 100, 600, "ab12" }, { 100, 500, "red:xxab12" },
				{ 100, 400, "xxab12" } });
		Map<String, Integer> black = new HashMap<String, Integer>();
		// RGB 0, 0, 0 keeps only black text, so the red chunks at y 700 and 500 drop out, leaving
		// 600 and 400 in page order.
		black.put("red", 0);
		black.put("green", 0);
		black.put("blue", 0);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fillColor", black);
		List<MatchItem> found = KeySearchUtil.matchPageByData(data, params, "ab12").get("ab12");
		assertEquals(2, found.size());
		// The tolerance of 5 absorbs the descent offset below the baseline.
		assertEquals(600, found.get(0).getY(), 5);
		assertEquals(400, found.get(1).getY(), 5);
	}

	@Test
	void refusesBlankAndPunctuatedKeywords() throws Exception {
		byte[] data = pdf(new Object[][] { { 100, 700, "ab12" } });
		// One blank key among several keywords rejects the whole call with a fixed message.
		assertEquals("keywords have key is blank",
				assertThrows(RuntimeException.class, () -> KeySearchUtil.matchPageByData(data, "ab12", " ")).getMessage());
		// A keyword containing a hyphen is refused as well; only the exception type is checked.
		assertThrows(RuntimeException.class, () -> KeySearchUtil.matchPageByData(data, "ab-12"));
	}

	static MatchItem item(int page, float x, float y) {
		MatchItem mi = new MatchItem();
		mi.setPageNum(page);
		// 595 by 842 points is A4, so the fractions in the conversion test divide by these sizes.
		mi.setPageWidth(595f);
		mi.setPageHeight(842f);
		mi.setX(x);
		mi.setY(y);
		return mi;
	}

	@Test
	void convertChapteJsonGroupsByPageInFractions() {
		Map<String, Object> config = new HashMap<String, Object>();
		// fixX is a string and fixY is a double; the conversion accepts both forms.
		config.put("fixX", "59.5");
		config.put("fixY", 84.2);
		JSONArray pages = KeySearchUtil.convertChapteJson(config,
				Collections.singletonList(Arrays.asList(item(1, 297.5f, 210.5f), item(2, 0f, 842f), item(1, 0f, 0f))));
		assertEquals(2, pages.size());
		Map<Integer, String> byPage = new HashMap<Integer, String>();
		for (Object page : pages) {
			JSONObject p = (JSONObject) page;
			byPage.put(p.getInteger("page"), p.getJSONArray("chaptes").toJSONString());
		}
		assertEquals("[{\"offsetX\":0.6,\"offsetY\":0.65},{\"offsetX\":0.1,\"offsetY\":0.9}]", byPage.get(0));
		assertEquals("[{\"offsetX\":0.1,\"offsetY\":-0.1}]", byPage.get(1));
	}

	@Test
	void demoPrintsMatchesOfTmpTest5() throws Exception {
		// main reads this fixed path, so the test writes its own PDF there and, in finally,
		// restores any previous file or deletes its own.
		Path path = Paths.get("/tmp/test5.pdf");
		byte[] saved = Files.exists(path) ? Files.readAllBytes(path) : null;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// A CJK font and encoding, so the Chinese keyword text can be written.
			Files.write(path, pdf(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false),
					new Object[][] { { 100, 700, "本合同专用章" } }));
			// System.out is captured as UTF-8 so the Chinese output decodes correctly; the
			// original stream is put back in finally.
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			KeySearchUtil.main(new String[0]);
		} finally {
			System.setOut(out);
			if (saved != null) {
				Files.write(path, saved);
			} else {
				Files.delete(path);
			}
		}
		String text = printed.toString("UTF-8");
		assertTrue(text.contains("pageNum=1"), text);
		// main prints match items without per-glyph information, and JSON whose page starts at 0.
		assertTrue(text.contains("childInfo=null"), text);
		assertTrue(text.contains("\"page\":0"), text);
	}
}
