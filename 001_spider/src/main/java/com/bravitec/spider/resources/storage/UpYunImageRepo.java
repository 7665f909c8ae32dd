/*
 * Uploads image bytes to UpYun through UpYunClient under '/parentDirPath/fileName' and returns
 * imgServer followed by that path.
 */
package com.bravitec.spider.resources.storage;

import com.bravitec.spider.client.UpYunClient;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * 将图片上传至 upYun
 * 
 */
@Component("upYunImageRepo")
public class UpYunImageRepo extends ImageRepo implements InitializingBean {

    private static final Logger logger = LoggerFactory.getLogger(UpYunImageRepo.class);

    @Autowired
    private UpYunClient         upYunClient;

    @Override
    protected String save(byte[] arrays, String parentDirPath, String _fileName) throws Exception {

        String path = String.format("/%s/%s", parentDirPath, _fileName);

        Map<String, String> fileInfo = upYunClient.getFileInfo(path);
        // A null file info is taken as not stored yet; an existing path is left as it is and its
        // URL is still returned.
        if (fileInfo == null) {
            upYunClient.writeFile(path, arrays, Boolean.TRUE);
        }

        // The path already starts with '/', so imgServer 'S', dir 'd' and name 'f.jpg' give
        // 'S/d/f.jpg'.
        return String.format("%s%s", imgServer, path);
    }

    public void afterPropertiesSet() throws Exception {

        logger.info("upyun({}) is ready.", upYunClient.version());
    }
}
