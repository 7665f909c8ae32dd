package com.bravitec.spider.resources.storage;

import com.google.common.hash.Hashing;
import com.google.common.io.Files;
import com.bravitec.spider.resources.Resources;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Downloads an image and stores it; subclasses decide where.
 */
public abstract class ImageRepo {

    private static final Logger logger = LoggerFactory.getLogger(ImageRepo.class);

    @Resource(name = "imgServer")
    protected String            imgServer;

    @Autowired
    private Resources           resources;

    /**
     * Stores the bytes as parentDirPath/fileName and returns the address they are served under.
     */
    protected abstract String save(byte[] arrays, String parentDirPath, String fileName) throws Exception;

    /**
     * Folder and file are named from the hash of the image address, so one address always lands
     * in one file. A failed download or save returns the original address with size 0.
     */
    public ImageRepoWapper.DownloadResponse doSave(String imgUrl) {
        try {
            byte[] bytes = resources.get(imgUrl);
            String hash = Hashing.sha256().hashString(imgUrl, StandardCharsets.UTF_8).toString();
            String extension = Files.getFileExtension(imgUrl.replaceAll("[?#].*$", ""));
            String fileName = extension.isEmpty() ? hash : hash + "." + extension;
            return new ImageRepoWapper.DownloadResponse(save(bytes, hash.substring(0, 2), fileName), bytes.length);
        }
        catch (Exception e) {
            logger.warn("store image {} failed", imgUrl, e);
            return new ImageRepoWapper.DownloadResponse(imgUrl, 0);
        }
    }
}
