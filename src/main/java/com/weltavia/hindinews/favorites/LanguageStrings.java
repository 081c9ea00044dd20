/*
 * Holds one shared set of interface labels: tab titles, "minutes ago" text, favourite messages,
 * and photo and video labels, chosen by the language of the currently selected channel.
 * getInstance builds the object on first use and fills its public fields through loadLanguage,
 * which picks one apply method from the lower-cased language name. Callers read the fields
 * directly, and every caller sees the same values until clearInstance drops the object. The next
 * getInstance then reads the channel's language again, so clearInstance must run after a language
 * change for new labels to appear.
 */
package com.weltavia.hindinews.favorites;

import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.utillity.Logger;

public class LanguageStrings {
    /**
     * Null until the first getInstance call and again after clearInstance; any code may also
     * assign it, because it is public.
     */
    public static LanguageStrings instance;
    public String storiesTabLabel;
    public String photosTabLabel;
    public String videosTabLabel;
    public String minAgoSingular;
    public String minAgoPlural;
    public String addedToFavouritesMessage;
    public String removedFromFavouritesMessage;
    public String photoLabel;
    public String videoLabel;

    /**
     * Later calls return the cached object without checking the channel again. If loadLanguage
     * returned early or caught an exception, that object stays cached with every field null until
     * clearInstance runs.
     */
    public static LanguageStrings getInstance() {
        if (instance == null) {
            instance = new LanguageStrings();
            instance.loadLanguage();
        }
        return instance;
    }

    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    private void loadLanguage() {

        Logger.debug("MultipleLanguageVarable-->>","setText: ");
        try {

            // If the application has no selected channel, this line throws a NullPointerException,
            // which the catch below logs, leaving all fields null.
            String languageName = WeltaViaApplication.getInstance().selectedChannel.getLanguageName();
            // A null language name leaves all nine fields null rather than falling back to
            // English.
            if (languageName == null) return;

            // Matching ignores case, so "Hindi" and "HINDI" both reach applyHindi. The default
            // label sits beside "english", so any unlisted name, such as "punjabi", gets the
            // English strings; the cases written after default still match their own names.
            switch (languageName.toLowerCase()) {
                case "hindi":
                    applyHindi();
                    break;
                case "english":
                default:
                    applyEnglish();
                    break;
                case "tamil":
                    applyTamil();

                    break;
                case "bengali":
                    applyBengali();

                    break;
                case "telugu":
                    applyTelugu();

                    break;
                case "marathi":
                    applyMarathi();

                    break;
                case "gujarati":
                    applyGujarati();

                    break;
                case "kannada":
                    applyKannada();

                    break;
                case "malayalam":
                    applyMalayalam();

                    break;

            }

        } catch (Exception e) {

            // The apply methods only assign constants, so after an exception the fields are either
            // all set by one language or still at their earlier values.
            Logger.error("MultipleLanguageVarable-->>","setText: Exception :: ",e);
        }

    }

    /**
     * Each apply method assigns all nine fields, so switching languages never leaves a field from
     * another language behind.
     */
    private void applyMalayalam() {
        minAgoSingular = "\u0d2e\u0d3f\u0d28\u0d3f\u0d1f\u0d4d\u0d1f\u0d41\u0d15\u0d33\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d4d \u0d2e\u0d41\u0d28\u0d4d\u200d\u0d2a\u0d4d";
        minAgoPlural = "mins ago";
        addedToFavouritesMessage = "ഇഷ്ടപ്പെട്ടവ";
        removedFromFavouritesMessage = "ഇഷ്ടപ്പെടാത്തവ";

        videoLabel = "വീഡിയോ";
        photoLabel = "ഫോട്ടോ";
        // The three tab labels are the same English words in every language method; only the
        // message and media-label fields change between languages.
        storiesTabLabel="STORIES";
        photosTabLabel="PHOTOS";
        videosTabLabel="VIDEOS";
    }

    private void applyKannada() {
        minAgoSingular = "ಒಂದು ನಿಮಿಷದ ಹಿಂದೆ";
        minAgoPlural = "ಒಂದು ನಿಮಿಷದ ಹಿಂದೆ";
        addedToFavouritesMessage = "ನನ್ನ ಫೆವರೆಟ್ ಪಟ್ಟಿಗೆ ಸೇರಿಸಲಾಗಿದೆ";
        removedFromFavouritesMessage = "\u0ca8\u0ca8\u0ccd\u0ca8 \u0cab\u0cc6\u0cb5\u0cb0\u0cc6\u0c9f\u0ccd \u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0caf\u0cbf\u0c82\u0ca6 \u0ca4\u0cc6\u0c97\u0cc6\u0caf\u0cb2\u0cbe\u0c97\u0cbf\u0ca6\u0cc6";

        photoLabel = "\u0cab\u0ccb\u0c9f\u0ccb";
        videoLabel = "ವೀಡಿಯೋ";
        storiesTabLabel="STORIES";
        photosTabLabel="PHOTOS";
        videosTabLabel="VIDEOS";
    }

    private void applyGujarati() {
        minAgoSingular = "મિનિટ પહેલા";
        minAgoPlural = "મિનિટ પહેલા";
        addedToFavouritesMessage = "મનપસંદ યાદીમાં ઉમેરાયું";
        removedFromFavouritesMessage = "\u0aae\u0aa8\u0aaa\u0ab8\u0a82\u0a82\u0aa6 \u0aaf\u0abe\u0aa6\u0ac0\u0aae\u0abe\u0a82\u0aa5\u0ac0 \u0ab9\u0a9f\u0abe\u0ab5\u0abe\u0aaf\u0ac1\u0a82";

        photoLabel = "ફોટો";
        videoLabel = "વીડિયો";
        storiesTabLabel="STORIES";
        photosTabLabel="PHOTOS";
        videosTabLabel="VIDEOS";
    }

    private void applyMarathi() {
        minAgoSingular = "मिनिटांपूर्वी";
        minAgoPlural = "मिनिटांपूर्वी";
        addedToFavouritesMessage = "माझ्या आवडी जोडल्या";
        removedFromFavouritesMessage = "माझ्या आवडीमधून काढले";

        photoLabel = "फोटो";
        videoLabel = "व्हिडिओ";
        storiesTabLabel="STORIES";
        photosTabLabel="PHOTOS";
        videosTabLabel="VIDEOS";
    }

    private void applyTelugu() {
        minAgoSingular = "min ago";
        minAgoPlural = "mins ago";
        addedToFavouritesMessage = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c\u0c15\u0c3f \u0c1c\u0c4b\u0c21\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";
        removedFromFavouritesMessage = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c \u0c28\u0c41\u0c02\u0c1a\u0c3f \u0c24\u0c4a\u0c32\u0c17\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";

        videoLabel = "వీడియో";
        photoLabel = "ఫోటో";
        storiesTabLabel="STORIES";
        photosTabLabel="PHOTOS";
        videosTabLabel="VIDEOS";
    }

    private void applyBengali() {
        minAgoSingular = "মিনিট আগে";
        minAgoPlural = "মিনিট আগে";
        addedToFavouritesMessage = "\u0986\u09ae\u09be\u09b0 \u09aa\u099b\u09a8\u09cd\u09a6 \u09af\u09cb\u0997 \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
        removedFromFavouritesMessage = "\u0986\u09ae\u09be\u09b0 \u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u09a5\u09c7\u0995\u09c7 \u09b8\u09b0\u09be\u09a8\u09cb";

        photoLabel = "\u09ab\u099f\u09cb ";
        videoLabel = "ভিডিও";
        storiesTabLabel="STORIES";
        photosTabLabel="PHOTOS";
        videosTabLabel="VIDEOS";
    }

    private void applyTamil() {
        minAgoSingular = "நிமிடங்கள் முன்பு";
        minAgoPlural = "நிமிடங்கள் முன்பு";
        addedToFavouritesMessage = "எனது பிடித்தவையில் சேர்க்கப்பட்டது";
        removedFromFavouritesMessage = "எனது விருப்பங்களில் இருந்து அகற்றப்பட்டது";

        photoLabel = "புகைப்படங்கள் ";
        videoLabel = "வீடியோ";
        storiesTabLabel="STORIES";
        photosTabLabel="PHOTOS";
        videosTabLabel="VIDEOS";
    }

    /**
     * Used both for "english" and as the fallback for any unrecognised language name. Here
     * photoLabel and videoLabel hold the same text as the tab labels.
     */
    private void applyEnglish() {
        minAgoSingular = "min ago";
        minAgoPlural = "mins ago";
        addedToFavouritesMessage = "Added to My Favourites";
        removedFromFavouritesMessage = "Removed from My Favourites";
        photoLabel = "PHOTOS";
        videoLabel = "VIDEOS";
        storiesTabLabel="STORIES";
        photosTabLabel="PHOTOS";
        videosTabLabel="VIDEOS";
    }

    private void applyHindi() {
        // In this language, singular and plural get the same text, so callers cannot tell one
        // minute from several by this field alone.
        minAgoPlural = "मिनट पहले";
        minAgoSingular = "मिनट पहले";
        addedToFavouritesMessage = "\u092e\u0947\u0930\u0947 \u092a\u0938\u0902\u0926\u0940\u0926\u093e \u092e\u0947\u0902 \u091c\u094b\u0921\u093c\u093e \u0917\u092f\u093e";
        removedFromFavouritesMessage = "मेरे पसंदीदा से हटा दिया गया";

        photoLabel = "फोटो";
        videoLabel = "वीडियो";
        storiesTabLabel="STORIES";
        photosTabLabel="PHOTOS";
        videosTabLabel="VIDEOS";
    }
}
