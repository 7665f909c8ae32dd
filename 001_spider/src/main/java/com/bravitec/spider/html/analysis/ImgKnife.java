/*
 * Rewrites the img elements inside a selection so they load outside their source page, then stores
 * each image and records the largest. process saves the page url, derives domain and current-url
 * bases from it through UrlUtils, and selects the images. It makes every src absolute and only
 * then downloads them, so the repository receives absolute URLs. The selected elements are changed
 * in place, and the result is read afterwards through getBigImg or getBigImgSrc.
 */
package com.bravitec.spider.html.analysis;

import com.bravitec.spider.common.Spider4jException;
import com.bravitec.spider.resources.storage.ImageRepoWapper;
import com.bravitec.spider.utils.UrlUtils;

import org.apache.commons.lang.StringUtils;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 消除传入document由于所在位置不确定造成的图片无法显示
 */
@Component
@Scope("prototype")
public class ImgKnife implements Knife{
	
	private static final Logger logger = LoggerFactory.getLogger(ImgKnife.class);
	
	private String url;

	private Elements document;

	private String domainUrl;

	private String currentUrl;

	private Elements imgs;
	
	/**
	 * Image with the largest reported download size; it stays null when there are no images or
	 * every size is zero.
	 */
	private Element bigImg;
	
	/**
	 * Injected by the container, so ImageCommand and ArticlesHtml take their ImgKnife from it.
	 */
	@Autowired
	private ImageRepoWapper imageRepoWapper;
	
	/**
	 * download all imgs in article -> update img src -> find biggest one
	 */
	private void downloadImg() {
		long bigImgSize = 0L;
		for (Element img : imgs) {
			String imgSrc = img.attr(Knife.IMG_SRC);
			ImageRepoWapper.DownloadResponse downloadResponse = imageRepoWapper.save(imgSrc);
			// Strictly greater, so on equal sizes the first image wins.
			if(bigImgSize < downloadResponse.getSize()) {
				bigImgSize = downloadResponse.getSize();
				bigImg = img;
			}
			String imgNewSrc = downloadResponse.getUrl();
			// When the repository returns the same URL, the image was not relocated, so it is
			// tagged with the no-display class instead of being rewritten.
			if(!imgSrc.equalsIgnoreCase(imgNewSrc)) {
				img.attr(Knife.IMG_SRC, imgNewSrc);
			}else {
				// img 位置发生变化之后 无法加载图片
				img.addClass(Knife.IMG_NO_DISPLAY_CLASS);
			}
		}
		
	}
	
	/**
	 * 处理图片路径
	 */
	private void processImgSrc() {
		for (Element img : imgs) {
			// A copy, since attributes are removed while iterating.
			for (Attribute attr : img.attributes().asList()) {
				String key = attr.getKey().trim();
				if (key.equalsIgnoreCase(Knife.IMG_SRC)) {
					String imgSrc = img.attr(Knife.IMG_SRC);
					String newImgUrl = null;

						if (imgSrc.startsWith("http://")
								|| imgSrc.startsWith("https://")
								|| imgSrc.startsWith("ftp://")) {// 独链
							newImgUrl = imgSrc;
						} else if (imgSrc.startsWith("//")) {// 同上
							newImgUrl = String.format("http:%s", imgSrc);
						} else if (imgSrc.startsWith("/")) {// 绝对路径
							newImgUrl = imgSrc.substring(1, imgSrc.length());
							newImgUrl = String.format("http://%s/%s", domainUrl,
									newImgUrl);
						} else {// 相对路径
							// Anything else, such as img/x.png, is joined to currentUrl with a
							// slash.
							newImgUrl = String.format("%s/%s", currentUrl, imgSrc);
						}
					
					if (!imgs.equals(newImgUrl)) {
						img.attr(Knife.IMG_SRC, newImgUrl);
					} else {
						logger.debug("Process Img {} -->{} ", imgSrc, newImgUrl);
					}
					img.removeAttr(key).attr(Knife.IMG_SRC, newImgUrl);
				} else if(key.equalsIgnoreCase("alt")){
					if(StringUtils.isEmpty(img.attr("alt"))) {
						img.removeAttr("alt");
					}
				}
				else {
					// Every attribute other than src and a non-empty alt is stripped.
					img.removeAttr(key);
				}
			}
		}
	}
	
	public String getUrl() {
		return url;
	}

	public Element getBigImg() {
		return bigImg;
	}

	public String getBigImgSrc() {
		if(bigImg != null) {
			return bigImg.attr(Knife.IMG_SRC);
		}
		return "";
	}

	@Override
	public void process(Elements particularElements, String url) throws Spider4jException.KnifeException{
		logger.debug("Process {} img", url);
		this.url = url;
		this.domainUrl = UrlUtils.getUrlHost(this.url);
		this.currentUrl = UrlUtils.getCurrentUrlHost(this.url);
		this.document = particularElements;
		imgs = document.select("img");
		processImgSrc();
		downloadImg();
	}

}
