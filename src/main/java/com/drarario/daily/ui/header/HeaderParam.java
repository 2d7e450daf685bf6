/*
 * Serializable bundle that a header's load call reads: entry type and source strings, plus an
 * optional topic, active item or tag.
 */
package com.drarario.daily.ui.header;

import com.drarario.daily.api.model.Active;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.Topic;

import java.io.Serializable;

public class HeaderParam implements Serializable{
    // 唯一标识，入口分类
    public String mUIType;

    // 来自哪个入口
    public String mReadFrom;
    
    public Topic topic;
    
    public Active active;
    
    public Tag tag;
}
