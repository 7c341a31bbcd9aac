/*
 * Unchecked exception with no members of its own or custom message.
 */
package cn.welretia.education.module.network;

public final class NoNetworkException extends RuntimeException {


}
