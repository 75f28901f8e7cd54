/*
 * Names a bundled classpath template image; the constructor sets only the template path.
 */
package com.ralvirio.api.bean;

import com.ralvirio.api.util.UserStampTemplate;

/**
 * 随SDK发布的签章模板，templatePath为classpath中的模板图片名，如square.png
 */
public class StampTemplate extends UserStampTemplate {

	public StampTemplate(String templatePath) {
		setTemplatePath(templatePath);
	}
}
