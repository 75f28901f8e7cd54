/*
 * Holds the settings for drawing a text stamp: the template image as bytes or a path, font,
 * colour, display width, border and output format. LocalSignUtils builds one with the byte-array
 * constructor and passes it to HtmlToPdfUtil.getEntSignatureImg. That method reads templateData,
 * color, showWidth, suffix and, for a non-null name, fontData.
 */
package com.ralvirio.api.util;

import java.awt.Color;
import java.awt.Font;

public class UserStampTemplate {
	/**
	 * 字体
	 */
	private String font = "楷体";

	/**
	 * 字体内容
	 */
	private Font fontData;

	/**
	 * 字体的最大尺寸(宽度)
	 */
	private int fontSizeMax;

	/**
	 * 渲染签章的展示宽度
	 */
	private int showWidth;

	/**
	 * 边框宽度
	 */
	private int borderSize;

	/**
	 * 需要使用的字体颜色
	 */
	private Color color = Color.RED;

	/**
	 * 渲染签章 的后缀
	 */
	private String suffix;

	/**
	 * 渲染签章的模板路径
	 */
	private String templatePath;

	/**
	 * 模板内容
	 */
	private byte[] templateData;

	/**
	 * Leaves templateData and fontData null, so both must be set before the object reaches
	 * getEntSignatureImg.
	 */
	public UserStampTemplate() {
		this.fontSizeMax = 36;
		this.showWidth = 93;
		this.borderSize = 3;
		this.suffix = "png";
		this.templatePath = null;
	}

	/**
	 * Stores only the path; nothing in this class loads it into templateData.
	 */
	public UserStampTemplate(String templatePath, String suffix, int showWidth, int borderSize, int fontSizeMax) {
		this.fontSizeMax = fontSizeMax;
		this.showWidth = showWidth;
		this.borderSize = borderSize;
		this.suffix = suffix;
		this.templatePath = templatePath;
	}

	/**
	 * Takes the image bytes directly; fontData stays null until setFontData is called.
	 */
	public UserStampTemplate(byte[] templateData, String suffix, int showWidth, int borderSize, int fontSizeMax) {
		this.fontSizeMax = fontSizeMax;
		this.showWidth = showWidth;
		this.borderSize = borderSize;
		this.suffix = suffix;
		this.templateData = templateData;
	}

	public int getFontSizeMax() {
		return fontSizeMax;
	}

	public void setFontSizeMax(int fontSizeMax) {
		this.fontSizeMax = fontSizeMax;
	}

	public int getShowWidth() {
		return showWidth;
	}

	public void setShowWidth(int showWidth) {
		this.showWidth = showWidth;
	}

	public int getBorderSize() {
		return borderSize;
	}

	public void setBorderSize(int borderSize) {
		this.borderSize = borderSize;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getTemplatePath() {
		return templatePath;
	}

	public void setTemplatePath(String templatePath) {
		this.templatePath = templatePath;
	}

	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	/**
	 * Red unless changed; getEntSignatureImg draws the name in this colour.
	 */
	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public byte[] getTemplateData() {
		return templateData;
	}

	public void setTemplateData(byte[] templateData) {
		this.templateData = templateData;
	}

	/**
	 * getEntSignatureImg derives a rotated copy of this font for each letter it draws.
	 */
	public Font getFontData() {
		return fontData;
	}

	/**
	 * Returns this so the call can be chained, unlike the other setters.
	 */
	public UserStampTemplate setFontData(Font fontData) {
		this.fontData = fontData;
		return this;
	}
}
