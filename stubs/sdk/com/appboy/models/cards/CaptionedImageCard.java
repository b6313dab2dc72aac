// Stand-in for com.appboy.models.cards.CaptionedImageCard, a Braze news-feed card (a marketing service not rebuilt here).
package com.appboy.models.cards;

public class CaptionedImageCard {
}
