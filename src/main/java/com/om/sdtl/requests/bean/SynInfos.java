/*
 * Result of a synthesis task: task id, total frame count, several audio url strings and a list of
 * server uris.
 */
package com.om.sdtl.requests.bean;

import java.util.List;

public class SynInfos {
    public String taskId;               //合成任务id

    public int totalFrames;             //总帧数
    public String intactOssUrl;         //完整oss路径
    public String intactRawUrl;         //未处理过的音频输出
    public String rawMp3Url;            //静音音频路径
    public String ossMp3Url;            //合成音频路径
    public List<String> serverUri;
}
