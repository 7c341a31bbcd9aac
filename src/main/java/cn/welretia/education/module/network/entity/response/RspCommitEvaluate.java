/*
 * Adds nothing to Response, so it carries only what Response itself defines.
 */
package cn.welretia.education.module.network.entity.response;

public class RspCommitEvaluate extends Response {
}
