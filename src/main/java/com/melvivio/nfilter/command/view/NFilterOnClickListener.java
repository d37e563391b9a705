package com.melvivio.nfilter.command.view;

/** Takes the keypad's state after each key: the input's length and its encrypted forms. */
public interface NFilterOnClickListener {
    void onNFilterClick(NFilterTO to);
}
