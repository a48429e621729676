package com.obdadex.xunke.results;

import java.io.Serializable;

/**
 * @ClassName: SubjectAddResult
 * @Description: 课时包添加Result
 */
public class SubjectAddResult implements Serializable {
}
