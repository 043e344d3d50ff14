/*
 * Callback that receives a text sticker's edited text and chosen colour.
 */
package com.myapp.lemoncamera.dialog;

public interface StickerTextEditDialog {
    void onTextEdited(String text, int color);
}
