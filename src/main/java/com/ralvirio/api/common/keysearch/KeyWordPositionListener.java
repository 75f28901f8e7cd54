/*
 * Collects one page's text chunks as iText's content parser renders them. KeySearchUtil must set
 * the keywords, page number, page size and optional color filter before parsing. It reads the
 * collected hits, chunk list and joined text afterwards.
 */
package com.ralvirio.api.common.keysearch;

import com.itextpdf.awt.geom.Rectangle2D;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;

public class KeyWordPositionListener implements RenderListener {

	private static Logger log = Logger.getLogger(KeyWordPositionListener.class.getCanonicalName());

	private Map<String, List<MatchItem>> matches = new HashMap<String, List<MatchItem>>();

	private List<MatchItem> allItems = new ArrayList<MatchItem>();

	private StringBuffer allText = new StringBuffer();

	private Rectangle curPageSize;

	private Integer pageNumber;

	private String[] keywords;

	private Map<String, Integer> fillColorMap;

	private boolean initFLag;

	/**
	 * Runs once, on the first rendered chunk, so keywords must be set before parsing starts.
	 */
	private void init() {
		if (!initFLag) {
			for (String k : keywords) {
				matches.put(k, new ArrayList<MatchItem>());
			}
			initFLag = true;
		}
	}

	public KeyWordPositionListener() {
	}

	public void beginTextBlock() {
	}

	/**
	 * Blank chunks are ignored. Each other chunk yields two separate items: a bare one for exact
	 * keyword hits and a full one for the chunk list.
	 */
	public void renderText(TextRenderInfo renderInfo) {
		init();
		String content = renderInfo.getText();
		BaseColor bc = renderInfo.getFillColor();
		Rectangle2D.Float textRectangle = renderInfo.getDescentLine().getBoundingRectange();

		if (StringUtils.isNotBlank(content)) {
			MatchItem item = new MatchItem();
			item.setPageNum(pageNumber);
			item.setPageWidth(curPageSize.getWidth());
			item.setPageHeight(curPageSize.getHeight());
			item.setX((float) textRectangle.getX());
			item.setY((float) textRectangle.getY());
			item.setContent(content);

			// A chunk counts as a hit only if all of it equals the keyword, ignoring case, and its
			// color passes the filter.
			for (String k : keywords) {
				if (content.equalsIgnoreCase(k) && KeySearchUtil.checkColor(bc, fillColorMap)) {
					matches.get(k).add(item);
				}
			}
		}

		if (StringUtils.isNotBlank(content)) {
			MatchItem item = new MatchItem();
			item.setPageNum(pageNumber);
			item.setPageWidth(curPageSize.getWidth());
			item.setPageHeight(curPageSize.getHeight());
			item.setX((float) textRectangle.getX());
			item.setY((float) textRectangle.getY());
			item.setContent(content);
			item.setFont(renderInfo.getFont());
			// Glyph data is kept only for chunks of more than one glyph, which is the test
			// KeySearchUtil uses before indexing glyphs.
			if (renderInfo.getCharacterRenderInfos() != null && renderInfo.getCharacterRenderInfos().size() > 1) {
				item.setChildInfo(renderInfo.getCharacterRenderInfos());
			}
			item.setFillColor(bc);

			allItems.add(item);
			// Lowercased so the presence test in KeySearchUtil is case-insensitive.
			allText.append(content.toLowerCase());
		}
	}

	public void endTextBlock() {
	}

	public void renderImage(ImageRenderInfo renderInfo) {
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setKeywords(String... keywords) {
		this.keywords = keywords;
	}

	/**
	 * Returns the live map, whose lists KeySearchUtil adds to.
	 */
	public Map<String, List<MatchItem>> getMatches() {
		return matches;
	}

	void setCurPageSize(Rectangle rect) {
		this.curPageSize = rect;
	}

	public List<MatchItem> getAllItems() {
		return allItems;
	}

	public String getAllText() {
		return allText.toString();
	}

	public void setFillColorMap(Map<String, Integer> fillColorMap) {
		this.fillColorMap = fillColorMap;
	}

	public Map<String, Integer> getFillColorMap() {
		return fillColorMap;
	}
}
