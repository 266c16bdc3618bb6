package com.aldevan.supercard.ui.chat.ait;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One member @-ed in the input box and the places ("segments") where "@name " stands in the
 * text. A segment is dropped once the user edits inside it.
 */
public class AitBlock {
    /** An ordinary team member. */
    public static final int AIT_TEAM_MEMBER = 2;

    /** The text of the mention, "@" + name (name ends with a space). */
    public final String text;
    public final int aitType;
    private final List<AitSegment> segments = new ArrayList<>();

    public AitBlock(String name, int aitType) {
        this.text = "@" + name;
        this.aitType = aitType;
    }

    /** A mention from start to start + text length - 1 (both included). */
    public static class AitSegment {
        public int start;
        public int end;

        AitSegment(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public AitSegment addSegment(int start) {
        AitSegment segment = new AitSegment(start, start + text.length() - 1);
        segments.add(segment);
        return segment;
    }

    /** text of length len was inserted at start: later segments move, a split one is dropped. */
    public void moveRight(int start, int len) {
        for (Iterator<AitSegment> it = segments.iterator(); it.hasNext(); ) {
            AitSegment segment = it.next();
            if (start <= segment.start) {
                segment.start += len;
                segment.end += len;
            } else if (start <= segment.end) {
                it.remove();
            }
        }
    }

    /** len characters before end were deleted: later segments move, a touched one is dropped. */
    public void moveLeft(int end, int len) {
        int start = end - len;
        for (Iterator<AitSegment> it = segments.iterator(); it.hasNext(); ) {
            AitSegment segment = it.next();
            if (end <= segment.start) {
                segment.start -= len;
                segment.end -= len;
            } else if (start <= segment.end) {
                it.remove();
            }
        }
    }

    /** The segment whose last character was at end - 1, or null. */
    public AitSegment findLastSegmentByEnd(int end) {
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (segments.get(i).end == end - 1) {
                return segments.get(i);
            }
        }
        return null;
    }

    /** False once no mention of this member is left in the text. */
    public boolean valid() {
        return !segments.isEmpty();
    }
}
