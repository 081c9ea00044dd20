package com.weltavia.hindinews.model.home;

/**
 * An election card: a picture that opens a web page, like a special card.
 */
public class ElectionCard extends SpecialCardsModel {
}
