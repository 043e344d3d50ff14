package com.myapp.lemoncamera.dialog;

/**
 * Answer of TextStickerDialog.
 */
public interface StickerTextEditDialog {
    void onTextEdited(String text, int color);
}
