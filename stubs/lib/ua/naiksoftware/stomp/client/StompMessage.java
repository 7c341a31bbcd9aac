// Stand-in for StompProtocolAndroid 1.x (ua.naiksoftware.stomp.client): one STOMP frame.
package ua.naiksoftware.stomp.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.naiksoftware.stomp.StompHeader;

/**
 * A frame: command line, headers, blank line, body, NUL. Header values are escaped as STOMP 1.2
 * asks, except in CONNECT and CONNECTED frames.
 */
public class StompMessage {

    static final String TERMINATE_MESSAGE_SYMBOL = "\u0000";

    private final String stompCommand;
    private final List<StompHeader> stompHeaders;
    private final String payload;

    public StompMessage(String stompCommand, List<StompHeader> stompHeaders, String payload) {
        this.stompCommand = stompCommand;
        this.stompHeaders = stompHeaders == null ? Collections.<StompHeader>emptyList() : stompHeaders;
        this.payload = payload;
    }

    public String getStompCommand() {
        return stompCommand;
    }

    public List<StompHeader> getStompHeaders() {
        return stompHeaders;
    }

    /** The frame body (null when the frame has none). */
    public String getPayload() {
        return payload;
    }

    public String findHeader(String key) {
        for (StompHeader header : stompHeaders) {
            if (header.getKey().equals(key)) {
                return header.getValue();
            }
        }
        return null;
    }

    /** The frame as text, NUL-terminated. */
    String compile() {
        boolean escape = !isConnectFrame(stompCommand);
        StringBuilder builder = new StringBuilder();
        builder.append(stompCommand).append('\n');
        for (StompHeader header : stompHeaders) {
            builder.append(escape ? escape(header.getKey()) : header.getKey()).append(':')
                    .append(escape ? escape(header.getValue()) : header.getValue()).append('\n');
        }
        builder.append('\n');
        if (payload != null) {
            builder.append(payload);
        }
        builder.append(TERMINATE_MESSAGE_SYMBOL);
        return builder.toString();
    }

    /** Parses one frame (without the trailing NUL); null for a heart-beat or empty text. */
    static StompMessage parse(String data) {
        int start = 0;
        while (start < data.length() && (data.charAt(start) == '\n' || data.charAt(start) == '\r')) {
            start++;
        }
        if (start >= data.length()) {
            return null;
        }
        int lineEnd = data.indexOf('\n', start);
        if (lineEnd < 0) {
            return new StompMessage(stripCr(data.substring(start)), null, null);
        }
        String command = stripCr(data.substring(start, lineEnd));
        boolean unescape = !isConnectFrame(command);
        List<StompHeader> headers = new ArrayList<>();
        int pos = lineEnd + 1;
        while (pos < data.length()) {
            int end = data.indexOf('\n', pos);
            if (end < 0) {
                end = data.length();
            }
            String line = stripCr(data.substring(pos, end));
            pos = end + 1;
            if (line.isEmpty()) {
                break;
            }
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon);
            String value = line.substring(colon + 1);
            headers.add(new StompHeader(unescape ? unescape(key) : key, unescape ? unescape(value) : value));
        }
        String body = pos < data.length() ? data.substring(pos) : "";
        return new StompMessage(command, headers, body);
    }

    private static boolean isConnectFrame(String command) {
        return "CONNECT".equals(command) || "CONNECTED".equals(command) || "STOMP".equals(command);
    }

    private static String stripCr(String line) {
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }

    private static String escape(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case ':':
                    out.append("\\c");
                    break;
                default:
                    out.append(c);
                    break;
            }
        }
        return out.toString();
    }

    private static String unescape(String value) {
        if (value.indexOf('\\') < 0) {
            return value;
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char n = value.charAt(++i);
                switch (n) {
                    case 'n':
                        out.append('\n');
                        break;
                    case 'r':
                        out.append('\r');
                        break;
                    case 'c':
                        out.append(':');
                        break;
                    default:
                        out.append(n);
                        break;
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return "StompMessage{command='" + stompCommand + "', headers=" + stompHeaders + ", payload='" + payload + "'}";
    }
}
