package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;

/** Base of the reply entities. */
public class Response implements Serializable {
}
