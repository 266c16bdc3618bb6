package com.aldevan.supercard.ui.chat.emoji;

/**
 * Told what the user picks in the emoticon panel.
 */
public interface IEmoticonSelectedListener {
    /** An emoticon's text, or "/DEL" for the delete key. */
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
