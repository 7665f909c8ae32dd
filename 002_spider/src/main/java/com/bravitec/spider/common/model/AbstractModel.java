/*
 * Base class for persisted models that gives each instance active-record style save, delete and
 * update calls. On every call it looks up the bean named "CommonService" through SpringContextUtil
 * and passes this object to it. A Spring context holding that bean must therefore be ready before
 * any of these run.
 */
package com.bravitec.spider.common.model;

import com.bravitec.spider.common.service.ICommonService;
import com.bravitec.spider.common.util.SpringContextUtil;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/***
*********************************************************************
* 描述：基础模型类
*********************************************************************
*/
public abstract class AbstractModel implements Serializable {
	
	private static final long serialVersionUID = 2035013017939483936L;

	@Override
    public String toString() {
        // Builds the text by reflection over this object's fields.
        return ToStringBuilder.reflectionToString(this);
    }

    public void save() {
    	ICommonService commonService = (ICommonService)SpringContextUtil.getBean("CommonService");
        commonService.save(this);
    }

    public void delete() {
        ICommonService commonService = (ICommonService)SpringContextUtil.getBean("CommonService");
        commonService.deleteObject(this);
    }

    public void update() {
        ICommonService commonService = (ICommonService)SpringContextUtil.getBean("CommonService");
        commonService.update(this);
    }
}
