package com.aldevan.supercard.ui.chat.ait;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The members @-ed in the input box, by account, kept in step with the text as it is edited.
 */
public class AitContactsModel {
    private final Map<String, AitBlock> aitBlocks = new LinkedHashMap<>();

    /** A mention of account (shown as "@" + name) that starts at start. */
    public void addAitMember(String account, String name, int type, int start) {
        AitBlock block = aitBlocks.get(account);
        if (block == null) {
            block = new AitBlock(name, type);
            aitBlocks.put(account, block);
        }
        block.addSegment(start);
    }

    /** The accounts of the team members still mentioned in the text. */
    public List<String> getAitTeamMember() {
        List<String> members = new ArrayList<>();
        for (Map.Entry<String, AitBlock> entry : aitBlocks.entrySet()) {
            if (entry.getValue().aitType == AitBlock.AIT_TEAM_MEMBER && entry.getValue().valid()) {
                members.add(entry.getKey());
            }
        }
        return members;
    }

    /** The mention that ended just before end, or null. */
    public AitBlock.AitSegment findAitSegmentByEndPos(int end) {
        for (AitBlock block : aitBlocks.values()) {
            AitBlock.AitSegment segment = block.findLastSegmentByEnd(end);
            if (segment != null) {
                return segment;
            }
        }
        return null;
    }

    public void onInsertText(int start, String changeText) {
        for (Iterator<AitBlock> it = aitBlocks.values().iterator(); it.hasNext(); ) {
            AitBlock block = it.next();
            block.moveRight(start, changeText.length());
            if (!block.valid()) {
                it.remove();
            }
        }
    }

    /** length characters that ended at end were deleted. */
    public void onDeleteText(int end, int length) {
        for (Iterator<AitBlock> it = aitBlocks.values().iterator(); it.hasNext(); ) {
            AitBlock block = it.next();
            block.moveLeft(end, length);
            if (!block.valid()) {
                it.remove();
            }
        }
    }

    public void reset() {
        aitBlocks.clear();
    }
}
