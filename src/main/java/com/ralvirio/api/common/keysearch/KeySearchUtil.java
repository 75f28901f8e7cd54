/*
 * Finds where keywords appear on the pages of a PDF and turns those hits into page-relative
 * offsets. For each page it builds a fresh KeyWordPositionListener and runs the iText content
 * parser with it. The listener records whole text chunks that equal a keyword, plus every
 * non-blank chunk in order. findKeywordItems then walks those chunks to catch keywords split
 * across chunks or found inside longer ones, using filterRight for the rest of each chunk. The
 * public matchPage overloads gather the per-page results per keyword, and convertChapteJson groups
 * them by zero-based page as x/y ratios.
 */
package com.ralvirio.api.common.keysearch;

import com.itextpdf.awt.geom.Rectangle2D;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.ebaoquan.rop.thirdparty.com.alibaba.fastjson.JSONArray;
import org.ebaoquan.rop.thirdparty.com.alibaba.fastjson.JSONObject;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;
import org.ebaoquan.rop.utils.spring.Assert;

public class KeySearchUtil {

	private static Logger log = Logger.getLogger(KeySearchUtil.class.getCanonicalName());

	/**
	 * Mutates the caller's map: null "page" or "fillColor" entries are removed, so later
	 * containsKey checks treat them as absent. Non-null values must have the asserted types, or
	 * Assert throws.
	 */
	protected static void validateMatchParams(Map<String, Object> params) {
		if (params != null && params.size() > 0) {
			if (params.containsKey("page")) {
				Object pageObj = params.get("page");
				if (pageObj == null) {
					params.remove("page");
				} else {
					Assert.isTrue((pageObj instanceof Integer || pageObj instanceof Integer[]), "page value isn't Integer|Integer[]");
				}
			}
			if (params.containsKey("fillColor")) {
				Object fillColorObj = params.get("fillColor");
				if (fillColorObj == null) {
					params.remove("fillColor");
				} else {
					Assert.isTrue((fillColorObj instanceof Map), "fillColor value isn't Map");

					Map<String, Integer> fillColorMap = (Map<String, Integer>) fillColorObj;

					// Each channel is optional; a channel that is given must be 0 to 255.
					if (fillColorMap.containsKey("red")) {
						Assert.isTrue((fillColorMap.get("red") != null && fillColorMap.get("red") < 256 && fillColorMap.get("red") > -1),
								"fillColor.red is not Integer[0-255]");
					}

					if (fillColorMap.containsKey("green")) {
						Assert.isTrue((fillColorMap.get("green") != null && fillColorMap.get("green") < 256 && fillColorMap.get("green") > -1),
								"fillColor.green is not Integer[0-255]");
					}

					if (fillColorMap.containsKey("blue")) {
						Assert.isTrue((fillColorMap.get("blue") != null && fillColorMap.get("blue") < 256 && fillColorMap.get("blue") > -1),
								"fillColor.blue is not Integer[0-255]");
					}

					if (fillColorMap.containsKey("alpha")) {
						Assert.isTrue((fillColorMap.get("alpha") != null && fillColorMap.get("alpha") < 256 && fillColorMap.get("alpha") > -1),
								"fillColor.alpha is not Integer[0-255]");
					}
				}
			}
		}
	}

	/**
	 * Keywords are checked first, then params, and only then is the PDF read. Pages are searched
	 * in the order given, or all pages in order, and hits are appended per keyword. The stream is
	 * always closed here, even on failure.
	 */
	public static Map<String, List<MatchItem>> matchPage(InputStream is, Map<String, Object> params, String... keywords) {
		if (keywords == null || keywords.length == 0) {
			throw new RuntimeException("keywords is null");
		}
		Map<String, List<MatchItem>> items = new HashMap<String, List<MatchItem>>();

		for (String k : keywords) {
			if (StringUtils.isBlank(k)) {
				throw new RuntimeException("keywords have key is blank");
			} else if (!k.matches("^[0-9a-zA-Z\\u4e00-\\u9fa5]+$")) {
				throw new RuntimeException("keywords have key-" + k
						+ " isn't chinese、0-9、a-z、A-Z");
			} else if (k.length() < 2) {
				// A one-character keyword is allowed; it only logs a warning.
				log.warning("keywords have key-" + k+"  too short");
			}
			// Seeding every keyword with an empty list keeps items.get(k) non-null below and makes
			// keywords with no hits map to an empty list.
			items.put(k, new ArrayList<MatchItem>());
		}

		validateMatchParams(params);

		PdfReader reader = null;
		try {
			reader = new PdfReader(is);
			int pageSize = reader.getNumberOfPages();

			if (params != null && params.containsKey("page")) {
				Object pageParamObj = params.get("page");
				// A single Integer is wrapped so both accepted forms go through one loop.
				if (pageParamObj instanceof Integer) {
					pageParamObj = new Integer[] { (Integer) pageParamObj };
				}
				Integer[] pages = (Integer[]) pageParamObj;
				for (Integer p : pages) {
					Integer pageNum = 0;
					// Negative values count from the end: with 5 pages, -1 gives page 5 and -5
					// gives page 1, while -6 gives 0 and fails the assert.
					if (p < 0) { // 反向
						pageNum = p + pageSize + 1;
						Assert.isTrue(pageNum > 0, "page[] had value " + p + " is not a valid value");
					} else {
						// Zero or positive values are zero-based: with 5 pages, 0 gives page 1, 4
						// gives page 5, and 5 gives 6 and fails.
						pageNum = p + 1;
						Assert.isTrue(pageNum <= pageSize, "page[] had value " + p + " is not a valid value");
					}

					// A page listed twice is searched twice, so its hits appear twice.
					Map<String, List<MatchItem>> resMap = matchPage(reader, params, pageNum, keywords);
					if (resMap != null && resMap.size() > 0) {
						for (String k : resMap.keySet()) {
							if (resMap.get(k) != null && resMap.get(k).size() > 0) {
								items.get(k).addAll(resMap.get(k));
							}
						}
					}
				}
			} else {
				for (int pageNum = 1; pageNum <= pageSize; pageNum++) {
					Map<String, List<MatchItem>> resMap = matchPage(reader, params, pageNum, keywords);
					if (resMap != null && resMap.size() > 0) {
						for (String k : resMap.keySet()) {
							if (resMap.get(k) != null && resMap.get(k).size() > 0) {
								items.get(k).addAll(resMap.get(k));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Assertion failures and iText errors alike come out as a RuntimeException wrapping
			// the cause.
			throw new RuntimeException(e);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				// Close failures are swallowed so they cannot hide the result or the earlier
				// exception.
				is.close();
			} catch (Exception e) {
			}
		}
		return items;
	}

	public static Map<String, List<MatchItem>> matchPage(InputStream is, String... keywords) {
		return matchPage(is, null, keywords);
	}

	/**
	 * The file stream opened here is closed by the overload it is passed to.
	 */
	public static Map<String, List<MatchItem>> matchPage(String fileName, String... keywords) {
		try {
			return matchPage(new FileInputStream(new File(fileName)), keywords);
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static Map<String, List<MatchItem>> matchPage(String fileName, Map<String, Object> params, String... keywords) {
		try {
			return matchPage(new FileInputStream(new File(fileName)), params, keywords);
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static Map<String, List<MatchItem>> matchPageByData(byte[] fileData, String... keywords) {
		// Empty data is rejected before any parsing.
		Assert.isTrue(fileData != null && fileData.length > 0, "fileData is null");
		return matchPage(new ByteArrayInputStream(fileData), keywords);
	}

	public static Map<String, List<MatchItem>> matchPageByData(byte[] fileData, Map<String, Object> params, String... keywords) {
		Assert.isTrue(fileData != null && fileData.length > 0, "fileData is null");
		return matchPage(new ByteArrayInputStream(fileData), params, keywords);
	}

	/**
	 * pageNumber is one-based, as iText expects.
	 */
	protected static Map<String, List<MatchItem>> matchPage(PdfReader reader, Map<String, Object> params, Integer pageNumber, String... keywords)
			throws Exception {
		// A new listener per page keeps chunks and matches from one page out of the next.
		KeyWordPositionListener renderListener = new KeyWordPositionListener();
		renderListener.setKeywords(keywords);
		if (params != null && params.containsKey("fillColor")) {
			renderListener.setFillColorMap((Map<String, Integer>) params.get("fillColor"));
		}
		PdfReaderContentParser parse = new PdfReaderContentParser(reader);
		Rectangle rectangle = reader.getPageSize(pageNumber);
		// Page number and size must be set before processContent, because renderText reads them
		// for each chunk.
		renderListener.setPageNumber(pageNumber);
		renderListener.setCurPageSize(rectangle);
		parse.processContent(pageNumber, renderListener);
		return findKeywordItems(renderListener, keywords);
	}

	/**
	 * Adds keyword hits that a whole-chunk comparison misses to the listener's own per-keyword
	 * lists and returns them. Text is buffered in sbtemp across consecutive chunks, and tempItems
	 * holds the chunk where a possible match began.
	 */
	protected static Map<String, List<MatchItem>> findKeywordItems(KeyWordPositionListener renderListener, String... keywords) {
		Map<String, List<MatchItem>> resMatches = new HashMap<String, List<MatchItem>>();

		List<MatchItem> allItems = renderListener.getAllItems();
		String allText = renderListener.getAllText();

		for (String keyword : keywords) {
			// A quick case-insensitive test on the page's joined text skips keywords that cannot
			// occur at all.
			if (allText != null && allText.contains(keyword.toLowerCase())) {
			} else {
				continue;
			}// 不存在就不管了

			// This is the listener's live list, already holding the whole-chunk hits; the matches
			// found below are added to it.
			List<MatchItem> matches = renderListener.getMatches().get(keyword);
			StringBuffer sbtemp = new StringBuffer();
			// 这里需要注意，allItems中的的itme属性childInfo元素超过1个的才做分字拆解
			List<MatchItem> tempItems = new ArrayList<MatchItem>();
			for (MatchItem item : allItems) {
				boolean isclear = true;
				// Chunks equal to the keyword were already recorded by the listener, and chunks
				// whose color fails the filter are not buffered. Both leave isclear true, so they
				// also reset the buffer.
				if (!keyword.equalsIgnoreCase(item.getContent()) && checkColor(item.getFillColor(), renderListener.getFillColorMap())) {
					String strtemp = sbtemp + item.getContent();
					// This search is case-sensitive, unlike the presence test above.
					int i = strtemp.indexOf(keyword);
					if (i < 0) {
						// With no match yet, the buffer is dropped if it lacks the keyword's first
						// character. It restarts at this chunk if the chunk holds that character.
						// Otherwise the chunk is appended as a possible continuation.
						if (!strtemp.contains(keyword.substring(0, 1))) {
							isclear = true;
						} else if (item.getContent().contains(keyword.substring(0, 1))) {
							isclear = false;
							sbtemp = new StringBuffer();
							tempItems.clear();

							sbtemp.append(item.getContent());
							tempItems.add(item);
						} else {
							isclear = false;
							sbtemp.append(item.getContent());
						}
					} else {
						MatchItem miRemain = null;
						// A match starting inside the buffer spans chunks. For keyword 专用 and
						// chunks 增值税专 then 用发票: strtemp is 增值税专用发票, i is 3 and the buffer length
						// is 4, so the position comes from glyph 3 of the first chunk.
						if (i < sbtemp.length()) {
							MatchItem oldMi = tempItems.get(0); // 临时缓存只会存一条
							Float x = null;
							Float y = null;
							// With per-glyph data the hit uses the glyph's own position; otherwise
							// it falls back to the chunk's start.
							if (oldMi.getChildInfo() != null && oldMi.getChildInfo().size() > 1) {
								TextRenderInfo renderInfo = oldMi.getChildInfo().get(i);
								Rectangle2D.Float textRectangle = renderInfo.getDescentLine().getBoundingRectange();
								x = (float) textRectangle.getX();
								y = (float) textRectangle.getY();
							} else {
								x = oldMi.getX();
								y = oldMi.getY();
							}

							MatchItem mi = new MatchItem();
							mi.setPageNum(oldMi.getPageNum());
							mi.setPageWidth(oldMi.getPageWidth());
							mi.setPageHeight(oldMi.getPageHeight());
							mi.setX(x);
							mi.setY(y);
							// The stored content is the whole joined text, not just the keyword.
							mi.setContent(strtemp);
							matches.add(mi);

							// The part of this chunk up to its keyword character belongs to the
							// spanning match, so filterRight scans only past it.
							miRemain = filterRight(item, matches, keyword, renderListener.getFillColorMap(), true);
						} else {
							miRemain = filterRight(item, matches, keyword, renderListener.getFillColorMap(), false);
						}

						// A returned tail means the chunk ends with a possible new start, so it
						// becomes the new buffer and its first chunk.
						if (miRemain != null) {
							isclear = false;
							sbtemp = new StringBuffer();
							tempItems.clear();

							sbtemp.append(miRemain.getContent());
							tempItems.add(miRemain);

						}
					}
				}
				// Any chunk that did not keep a partial match alive resets the buffer.
				if (isclear) {
					if (sbtemp.length() > 0) {
						sbtemp = new StringBuffer();
					}
					tempItems.clear();
				}
			}

			resMatches.put(keyword, matches);

		}
		return resMatches;
	}

	/**
	 * Adds every further occurrence of the keyword inside item. Returns the tail starting at a
	 * trailing first character, or null. With isMuti, scanning starts after the last keyword
	 * character, because the part up to it ended a match that spans chunks.
	 */
	protected static MatchItem filterRight(MatchItem item, List<MatchItem> matches, String keyword, Map<String, Integer> fillColorMap, Boolean isMuti) {
		Integer startIdx = 0;
		String tempStr = item.getContent();

		// For keyword 专用 and chunk 用发票, lastStr is 用 at index 0, so scanning starts at 1.
		if (isMuti) {
			String lastStr = keyword.substring(keyword.length() - 1);
			startIdx = item.getContent().indexOf(lastStr) + 1;
		}

		// Each full hit moves startIdx past it. The loop ends when no hit remains, returning a
		// tail starting at the next first character or null.
		while (startIdx < tempStr.length()) {
			Integer idx = tempStr.indexOf(keyword, startIdx);
			if (idx > -1) {
				Float x = null;
				Float y = null;
				if (item.getChildInfo() != null && item.getChildInfo().size() > 1) {
					TextRenderInfo renderInfo = item.getChildInfo().get(idx);
					Rectangle2D.Float textRectangle = renderInfo.getDescentLine().getBoundingRectange();
					x = (float) textRectangle.getX();
					y = (float) textRectangle.getY();

					// A hit whose glyph color fails the filter is skipped and not recorded.
					if (!checkColor(renderInfo.getFillColor(), fillColorMap)) {
						startIdx = idx + keyword.length();
						continue;
					}
				} else {
					x = item.getX();
					y = item.getY();
				}

				MatchItem mi = new MatchItem();
				mi.setPageNum(item.getPageNum());
				mi.setPageWidth(item.getPageWidth());
				mi.setPageHeight(item.getPageHeight());
				mi.setX(x);
				mi.setY(y);
				// The recorded content is the whole chunk, not the keyword alone.
				mi.setContent(tempStr); 
				matches.add(mi);

				startIdx = idx + keyword.length();
			} else {
				// Example: chunk 票专用章专 with keyword 专用 records the hit at 1, finds no hit from 3,
				// then returns the tail 专 from index 4.
				String fristStr = keyword.substring(0, 1);
				idx = tempStr.indexOf(fristStr, startIdx);

				if (idx > -1) {
					Float x = null;
					Float y = null;
					if (item.getChildInfo() != null && item.getChildInfo().size() > 1) {
						TextRenderInfo renderInfo = item.getChildInfo().get(idx);
						Rectangle2D.Float textRectangle = renderInfo.getDescentLine().getBoundingRectange();
						x = (float) textRectangle.getX();
						y = (float) textRectangle.getY();

						// If the starting glyph's color fails, no tail is kept.
						if (!checkColor(renderInfo.getFillColor(), fillColorMap)) {
							return null;
						}
					} else {
						x = item.getX();
						y = item.getY();
					}

					MatchItem mi = new MatchItem();
					mi.setPageNum(item.getPageNum());
					mi.setPageWidth(item.getPageWidth());
					mi.setPageHeight(item.getPageHeight());
					mi.setX(x);
					mi.setY(y);
					mi.setContent(tempStr.substring(idx));
					mi.setFont(item.getFont());
					// The tail keeps only the glyphs from idx on, so glyph indexes stay aligned
					// with its content. A chunk without glyph data gives a tail without them.
					mi.setChildInfo(item.getChildInfo() != null && item.getChildInfo().size() > 1
							? item.getChildInfo().subList(idx, item.getChildInfo().size()) : null);
					mi.setFillColor(item.getFillColor());

					return mi;
				} else {
					return null;
				}

			}
		}
		return null;
	}

	public static JSONArray convertChapteJson(Map<String, Object> config, Collection<List<MatchItem>> misCol) {
		ArrayList<MatchItem> mis = new ArrayList<MatchItem>();
		for (List<MatchItem> tmp : misCol) {
			mis.addAll(tmp);
		}
		return convertChapteJson(config, mis);
	}

	public static JSONArray convertChapteJson(Collection<List<MatchItem>> misCol) {
		return convertChapteJson(null, misCol);
	}

	/**
	 * Strings are parsed as float first. Types other than String, Float, Double or Integer give
	 * null, which leaves that offset unused.
	 */
	private static BigDecimal getBigDecimal(Object obj) {
		if (obj == null) {
			return null;
		}
		if (obj instanceof String) {
			return new BigDecimal(Float.parseFloat(obj + ""));
		} else if (obj instanceof Float) {
			return new BigDecimal((Float) obj);
		} else if (obj instanceof Double) {
			return new BigDecimal((Double) obj);
		} else if (obj instanceof Integer) {
			return new BigDecimal((Integer) obj);
		} else {
			return null;
		}
	}

	/**
	 * Groups items under their zero-based page number, each with a list of offsetX/offsetY ratios.
	 * fixX shifts x to the right, and fixY shifts the top-relative y up.
	 */
	public static JSONArray convertChapteJson(Map<String, Object> config, List<MatchItem>... mis) {
		BigDecimal fixX = null, fixY = null;
		if (config != null) {
			fixX = getBigDecimal(config.get("fixX"));
			fixY = getBigDecimal(config.get("fixY"));
		}

		List<MatchItem> list = new ArrayList<MatchItem>();
		for (List<MatchItem> tmp : mis) {
			list.addAll(tmp);
		}
		JSONObject objs = new JSONObject();
		for (MatchItem mi : list) {
			// Keys and the "page" value are zero-based, one less than MatchItem's page number.
			String key = (mi.getPageNum() - 1) + "";
			JSONObject pageInfo = null;
			JSONArray chapteArr = null;
			if (!objs.containsKey(key)) {
				pageInfo = new JSONObject();
				chapteArr = new JSONArray();
				pageInfo.put("page", mi.getPageNum() - 1);
				pageInfo.put("chaptes", chapteArr);
				objs.put(key, pageInfo);
			} else {
				pageInfo = objs.getJSONObject(key);
				chapteArr = pageInfo.getJSONArray("chaptes");
			}

			BigDecimal x = new BigDecimal(mi.getX());
			// PDF y grows upward from the bottom, so subtracting from the page height gives the
			// distance from the top.
			BigDecimal y = new BigDecimal(mi.getPageHeight() - mi.getY());
			if (fixX != null) {
				x = x.add(fixX);
			}
			if (fixY != null) {
				y = y.subtract(fixY);
			}
			BigDecimal xp = new BigDecimal(mi.getPageWidth());
			BigDecimal yp = new BigDecimal(mi.getPageHeight());

			// Example: x 150 plus fixX 10 on a 600-wide page gives 160/600, rounded to 0.27. y 200
			// on an 800-high page with fixY 20 gives 580/800, so 0.725 rounds half up to 0.73. A
			// zero page width or height makes divide throw.
			float x1 = x.divide(xp, 2, RoundingMode.HALF_UP).floatValue();
			float y1 = y.divide(yp, 2, RoundingMode.HALF_UP).floatValue();

			JSONObject chapteJSON = new JSONObject();
			chapteJSON.put("offsetX", x1);
			chapteJSON.put("offsetY", y1);

			chapteArr.add(chapteJSON);
		}

		JSONArray resultArr = new JSONArray();
		// Page groups keep the order of the JSONObject's values; the code adds no sort.
		resultArr.addAll(objs.values());
		return resultArr;
	}

	public static JSONArray convertChapteJson(List<MatchItem>... mis) {
		return convertChapteJson(null, mis);
	}

	/**
	 * No color on the text, or no filter map or an empty one, always passes. Otherwise every
	 * channel in the map must match exactly, and absent channels match anything: {red:255} accepts
	 * any color with red 255.
	 */
	public static Boolean checkColor(BaseColor bc, Map<String, Integer> fillColorMap) {
		if (bc != null && fillColorMap != null && fillColorMap.size() != 0) {
			if (fillColorMap.containsKey("red")) {
				if (!new Integer(bc.getRed()).equals(fillColorMap.get("red"))) {
					return false;
				}
			}
			if (fillColorMap.containsKey("green")) {
				if (!new Integer(bc.getGreen()).equals(fillColorMap.get("green"))) {
					return false;
				}
			}
			if (fillColorMap.containsKey("blue")) {
				if (!new Integer(bc.getBlue()).equals(fillColorMap.get("blue"))) {
					return false;
				}
			}
			if (fillColorMap.containsKey("alpha")) {
				if (!new Integer(bc.getAlpha()).equals(fillColorMap.get("alpha"))) {
					return false;
				}
			}
			return true;
		} else {
			return true;
		}
	}

	/**
	 * Times a search for one keyword in a local file, then prints each hit without its glyph list
	 * and the JSON offsets built from the hits.
	 */
	public static void main(String args[]) throws Exception {

		Long startTime = System.currentTimeMillis();
		Map<String, List<MatchItem>> items = KeySearchUtil.matchPage("/tmp/test5.pdf", "专用");
		Long endTime = System.currentTimeMillis();

		System.out.println("处理时间:" + (endTime - startTime));

		for (MatchItem mi : items.get("专用")) {
			mi.setChildInfo(null);
			System.out.println(mi);
		}

		JSONArray chapteJSON = KeySearchUtil.convertChapteJson(items.get("专用"));
		System.out.println(chapteJSON);
	}
}
