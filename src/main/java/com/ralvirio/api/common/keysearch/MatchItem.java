/*
 * Describes where a run of PDF text, or a keyword found in it, sits: page number, page size,
 * lower-left position, text and iText rendering details. Instances are plain mutable holders
 * filled by KeySearchUtil and read by callers and by convertChapteJson. toString prints every
 * field, and the demo test searches that text for pageNum and childInfo values.
 */
package com.ralvirio.api.common.keysearch;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.DocumentFont;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.util.List;

/**
 * PDF中一段文字或一个关键字的位置
 */
public class MatchItem {

	/**
	 * Counts from 1, while convertChapteJson in the tests reports pages from 0, so page 1 becomes
	 * page 0 there.
	 */
	private Integer pageNum;// 页码，从1开始

	private Float pageWidth;// 页面宽度

	private Float pageHeight;// 页面高度

	/**
	 * Measured in PDF points from the page's lower-left corner.
	 */
	private Float x;// 左下角x坐标

	/**
	 * The tests expect the drawn baseline plus the font descent, for example 700 + descent for
	 * text drawn at y 700, so the value lies a little below the baseline.
	 */
	private Float y;// 左下角y坐标

	private String content;// 文字内容

	private DocumentFont font;// 字体

	/**
	 * May be null when a chunk carries no per-glyph information; the tests then expect positions
	 * to fall back to the chunk's start.
	 */
	private List<TextRenderInfo> childInfo;// 每个字的渲染信息

	private BaseColor fillColor;// 填充颜色

	public Integer getPageNum() {
		return pageNum;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	public Float getPageWidth() {
		return pageWidth;
	}

	public void setPageWidth(Float pageWidth) {
		this.pageWidth = pageWidth;
	}

	public Float getPageHeight() {
		return pageHeight;
	}

	public void setPageHeight(Float pageHeight) {
		this.pageHeight = pageHeight;
	}

	public Float getX() {
		return x;
	}

	public void setX(Float x) {
		this.x = x;
	}

	public Float getY() {
		return y;
	}

	public void setY(Float y) {
		this.y = y;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public DocumentFont getFont() {
		return font;
	}

	public void setFont(DocumentFont font) {
		this.font = font;
	}

	public List<TextRenderInfo> getChildInfo() {
		return childInfo;
	}

	public void setChildInfo(List<TextRenderInfo> childInfo) {
		this.childInfo = childInfo;
	}

	public BaseColor getFillColor() {
		return fillColor;
	}

	public void setFillColor(BaseColor fillColor) {
		this.fillColor = fillColor;
	}

	@Override
	public String toString() {
		return "MatchItem [pageNum=" + pageNum + ", pageWidth=" + pageWidth + ", pageHeight=" + pageHeight + ", x=" + x
				+ ", y=" + y + ", content=" + content + ", font=" + font + ", childInfo=" + childInfo + ", fillColor="
				+ fillColor + "]";
	}
}
