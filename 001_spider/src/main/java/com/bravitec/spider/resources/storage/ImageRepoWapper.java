/*
 * Picks where downloaded images are stored from the configured imageRepoLocation string and
 * forwards the image URL to that repository's doSave, returning its DownloadResponse.
 * DownloadResponse carries the resulting url and a size.
 */
package com.bravitec.spider.resources.storage;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ImageRepoWapper {

    private static final Logger logger         = LoggerFactory.getLogger(ImageRepoWapper.class);

    private final String        LOCAL          = "local";

    private final String        UPYUN          = "upyun";

    @Resource(name = "imageRepoLocation")
    private String              imageRepoLocation;

    @Resource(name = "localImageRepo")
    private LocalImageRepo      localImageRepo;

    @Resource(name = "upYunImageRepo")
    private UpYunImageRepo      upYunImageRepo;

    public DownloadResponse save(String imgUrl) {
        logger.debug("download img {}", imgUrl);

        // The match is exact and case-sensitive: only 'local' or 'upyun' selects a repository, and
        // any other value, e.g. 'Local', falls through to the RuntimeException.
        if (imageRepoLocation.equals(LOCAL)) {
            return localImageRepo.doSave(imgUrl);
        }
        else if (imageRepoLocation.equals(UPYUN)) {
            return upYunImageRepo.doSave(imgUrl);
        }

        throw new RuntimeException("not found save type");
    }

    /**
     * Mutable holder; both fields are set by the constructor and can be changed through the
     * setters.
     */
    public static final class DownloadResponse {

        private String url;

        private long   size;

        public DownloadResponse(String url, long size) {

            this.url = url;
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

    }

}
