/*
 * Stores image bytes under a configured local directory and returns a public URL built from
 * imgServer. At startup Spring calls afterPropertiesSet, which rejects an empty or
 * unresolved-placeholder directory or server setting, creates the directory when missing and
 * otherwise requires it to be readable, writable and executable.
 */
package com.bravitec.spider.resources.storage;

import java.io.File;
import java.io.FileOutputStream;

import javax.annotation.Resource;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

/**
 * 
 * 图片下载
 * 
 */
@Component("localImageRepo")
public class LocalImageRepo extends ImageRepo implements InitializingBean {

    private static final Logger logger = LoggerFactory.getLogger(LocalImageRepo.class);

    @Resource(name = "imgDirectory")
    private String              imgDirectory;

    /**
     * 
     * 保存图片
     * 
     * @param arrays 图片二进制流
     * @param parentDirPath 子目录
     * @param _fileName 图片名
     * @throws Exception
     */
    @Override
    protected String save(byte[] arrays, String parentDirPath, String _fileName) throws Exception {

        // parentDirPath is resolved relative to imgDirectory and created along with any missing
        // parents.
        File parentDir = new File(imgDirectory, parentDirPath);
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        File destFile = new File(parentDir, _fileName);
        // An existing file is never overwritten, so a repeated name returns the same URL without
        // writing the new bytes.
        if (!destFile.exists()) {
            FileOutputStream out = new FileOutputStream(destFile);
            try {
                IOUtils.write(arrays, out);
            }
            finally {
                IOUtils.closeQuietly(out);
            }
        }

        // E.g. imgServer 'S', parentDirPath 'd' and name 'f.jpg' give 'S/d/f.jpg', mirroring the
        // on-disk layout.
        return String.format("%s/%s/%s", imgServer, parentDirPath, _fileName);
    }

    public void afterPropertiesSet() throws Exception {

        // A value equal to the literal placeholder means the property was not resolved and is
        // treated like an empty one.
        if (StringUtils.isEmpty(imgDirectory) || imgDirectory.equals("${img.store.dir}")) {
            String errorMsg = "imgDirectory is null";
            logger.error(errorMsg);
            throw new IllegalArgumentException(errorMsg);
        }

        if (StringUtils.isEmpty(imgServer) || imgServer.equals("${img.server}")) {
            String errorMsg = "imgServer is null";
            logger.error(errorMsg);
            throw new IllegalArgumentException(errorMsg);
        }

        File dir = new File(imgDirectory);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        else {
            if (!dir.canExecute() || !dir.canRead() || !dir.canWrite()) {

                logger.error("{} can't read/write", imgDirectory);
                throw new Exception(String.format("%s   can't read/write", imgDirectory));
            }
        }
    }
}
