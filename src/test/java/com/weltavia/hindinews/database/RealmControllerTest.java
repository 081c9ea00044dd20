/*
 * Exercises RealmController on the default Realm under Robolectric. The tests cover favourites
 * kept per language, single-entry caches that each write replaces, lookups by id that ignore case,
 * and removal of cached news older than three days. Before each test Realm is initialised and five
 * entity types are emptied. The single-entry types are not emptied; their test writes twice and
 * checks only the last value. Favourites are saved through AppUtils.saveNewsToDb, and their
 * language comes from the channel that selectLanguage puts on the application.
 */
package com.weltavia.hindinews.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.entity.BriefData;
import com.weltavia.hindinews.entity.CachedNews;
import com.weltavia.hindinews.entity.CachedResponse;
import com.weltavia.hindinews.entity.CachedSelection;
import com.weltavia.hindinews.entity.CachedVideoPage;
import com.weltavia.hindinews.entity.ConfigCacheEntry;
import com.weltavia.hindinews.entity.ConfigItem;
import com.weltavia.hindinews.entity.FavData;
import com.weltavia.hindinews.entity.HomeCacheEntry;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.utillity.AppUtils;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RealmControllerTest {
    /**
     * RealmController is a shared instance, so state written here is seen by all code in the same
     * process.
     */
    private final RealmController controller = RealmController.getInstance();

    @Before
    public void emptyStore() {
        // initRealm runs first, since the default instance is used right after it.
        controller.initRealm(RuntimeEnvironment.getApplication());
        // All deletes run in one transaction so the store is emptied in a single write.
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(FavData.class);
                realm.delete(ConfigItem.class);
                realm.delete(CachedResponse.class);
                realm.delete(CachedVideoPage.class);
                realm.delete(CachedNews.class);
            }
        });
    }

    private static void selectLanguage(String languageName) {
        Channels channel = new Channels();
        channel.setLanguageName(languageName);
        // The selected channel on the application decides which language a saved favourite belongs
        // to and which favourites are listed.
        WeltaViaApplication.getInstance().selectedChannel = channel;
    }

    private static CommonNewsModel news(String id) {
        // Gson maps gallery_images_count onto the field that getNumberOfImages later returns as
        // "4".
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"Title " + id + "\",\"url\":\"https://news.example/" + id
                + "\",\"gallery_images_count\":\"4\"}", CommonNewsModel.class);
    }

    private static String ids(ArrayList<CommonNewsModel> list) {
        // Joins the ids with spaces and trims the trailing one, e.g. models 2 and 1 give "2 1".
        StringBuilder ids = new StringBuilder();
        for (CommonNewsModel model : list) {
            ids.append(model.getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void favouritesComeNewestFirstForTheSelectedLanguage() {
        selectLanguage("Hindi");
        AppUtils.saveNewsToDb(news("1"));
        AppUtils.saveNewsToDb(news("2"));
        selectLanguage("Marathi");
        AppUtils.saveNewsToDb(news("3"));

        // Under Marathi only its own favourite is listed.
        assertEquals("3", ids(controller.getCommonNewsList()));
        // The lower-case name still finds the Hindi favourites, so the language match ignores
        // case.
        selectLanguage("hindi");
        ArrayList<CommonNewsModel> favourites = controller.getCommonNewsList();
        // Newest first: 2 was saved after 1.
        assertEquals("2 1", ids(favourites));
        assertEquals("https://news.example/2", favourites.get(0).getUrl());
        assertEquals("4", favourites.get(0).getNumberOfImages());

        controller.deleteFavDataByNewsId("2");
        assertEquals("1", ids(controller.getCommonNewsList()));
    }

    @Test
    public void singleEntriesAreReplacedOnEachWrite() {
        // Two passes write every single-entry cache twice; the second value must replace the
        // first.
        for (String json : new String[]{"{\"v\":1}", "{\"v\":2}"}) {
            ConfigCacheEntry config = new ConfigCacheEntry();
            config.setConfigJson(json);
            controller.setConfigData(config);
            HomeCacheEntry home = new HomeCacheEntry();
            home.setJsonData(json);
            controller.setHomeJsonData(home);
            BriefData brief = new BriefData();
            brief.setResponse(json);
            controller.setBriefData(brief);
            CachedSelection selection = new CachedSelection();
            selection.setJsonData(json);
            controller.setMySelection(selection);
        }
        // The getters have other names than the setters, e.g. setConfigJson is read back with
        // getJsonData.
        assertEquals("{\"v\":2}", controller.getConfigData().getJsonData());
        assertEquals("{\"v\":2}", controller.getHomeJsonData().getJsonData());
        assertEquals("{\"v\":2}", controller.getBriefData().getResponse());
        assertEquals("{\"v\":2}", controller.getMySelection().getJson());

        // After deleting, both single entries read back as null.
        controller.deleteBriefData();
        controller.deleteMySelection();
        assertNull(controller.getBriefData());
        assertNull(controller.getMySelection());
    }

    @Test
    public void cachedPagesAreFoundByIdIgnoringCase() {
        ConfigItem article = new ConfigItem();
        article.setId("https://news.example/Article-7");
        article.setData("old");
        controller.setConfigItem(article);
        ConfigItem newer = new ConfigItem();
        newer.setId("https://news.example/Article-7");
        newer.setData("new");
        // A second item with the same id replaces the first, so the lookup finds "new".
        controller.setConfigItem(newer);
        CachedResponse section = new CachedResponse();
        section.setUrl("https://news.example/Sports");
        section.setResponse("{\"news\":[]}");
        controller.setSectionNewsListData(section);
        CachedVideoPage videos = new CachedVideoPage();
        videos.setId("https://news.example/Videos");
        videos.setData("{\"videos\":[]}");
        controller.setListData(videos);

        // The id is given in other letter case and still matches.
        assertEquals("new", controller.findConfigById("HTTPS://NEWS.EXAMPLE/article-7").getData());
        assertEquals("{\"news\":[]}", controller.findSectionNewsById("https://news.example/sports").getResponseJson());
        assertEquals("{\"videos\":[]}", controller.findListDataById("https://news.example/videos").getJsonData());
        // An unknown id yields null rather than an empty item.
        assertNull(controller.findConfigById("https://news.example/other"));
    }

    @Test
    public void deleteOlderThanThreeDaysKeepsRecentNews() {
        // Seconds, the unit the timestamps are stored in.
        final long nowSeconds = System.currentTimeMillis() / 1000;
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Four days and one day in seconds (86400 per day): item "0" is four days old,
                // item "1" one day.
                long[] ages = {4 * 86400, 86400};
                for (int i = 0; i < ages.length; i++) {
                    CachedNews news = new CachedNews();
                    news.setId(String.valueOf(i));
                    news.setTimestamp(nowSeconds - ages[i]);
                    realm.insert(news);
                }
            }
        });

        controller.deleteOlderThanThreeDays();

        ArrayList<CachedNews> left = controller.getCachedNewsList();
        assertEquals(1, left.size());
        // Only the one-day-old item "1" is left.
        assertEquals("1", left.get(0).getId());
    }
}
