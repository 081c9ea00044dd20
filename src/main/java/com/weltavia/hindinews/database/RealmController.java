/*
 * Keeps one Realm database as a process-wide singleton that caches several entity classes on the
 * device. initRealm must run first: it sets the default configuration and opens the Realm that
 * every other instance method uses, so reads and writes belong on the thread that called it. Read
 * methods query that instance and return live managed objects, except that FavData and CachedNews
 * rows come back as plain copies. Writes either run synchronously through executeTransaction or
 * are queued with executeTransactionAsync and become visible only after the background commit.
 * Single-row caches stay single because their setters delete the whole class before each
 * insertOrUpdate.
 */
package com.weltavia.hindinews.database;

import android.content.Context;

import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.entity.BriefData;
import com.weltavia.hindinews.entity.CacheEntry;
import com.weltavia.hindinews.entity.CachedNews;
import com.weltavia.hindinews.entity.CachedResponse;
import com.weltavia.hindinews.entity.CachedSelection;
import com.weltavia.hindinews.entity.CachedVideoPage;
import com.weltavia.hindinews.entity.ConfigCacheEntry;
import com.weltavia.hindinews.entity.ConfigItem;
import com.weltavia.hindinews.entity.FavData;
import com.weltavia.hindinews.entity.HomeCacheEntry;
import com.weltavia.hindinews.entity.LatestNewsData;
import com.weltavia.hindinews.entity.NotificationOffLine;
import com.weltavia.hindinews.entity.PhotoGalleryItem;
import com.weltavia.hindinews.entity.ReadOffLine;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.Logger;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class RealmController {
    /**
     * Created lazily by getInstance and shared by the process; creating it does not open the
     * database, so initRealm must be called before any other instance method.
     */
    private static RealmController instance;
    /**
     * Set only by initRealm to the default-instance Realm, which is bound to the thread that
     * opened it; all reads and every transaction started here go through it, and async callbacks
     * come back on that thread.
     */
    private Realm realm;
    private Realm secondaryRealm;

    public void initRealm(Context context) {
        // Realm.init has to come before a configuration is built or any instance is opened.
        Realm.init(context);
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        configBuilder.schemaVersion(3);
        // When the schema version or model changes so that Realm would need a migration, the whole
        // file is deleted instead, so every cached row, FavData included, is lost rather than the
        // open failing.
        configBuilder.deleteRealmIfMigrationNeeded();
        Realm.setDefaultConfiguration(configBuilder.build());
        // Opened on the calling thread; calling initRealm again replaces the field with a fresh
        // default instance.
        realm = Realm.getDefaultInstance();
    }

    public static synchronized RealmController getInstance() {
        RealmController realmController;
        // The synchronized method and this block take the same class lock, so two threads racing
        // on the first call still share one object.
        synchronized (RealmController.class) {
            if (instance == null) {
                instance = new RealmController();
            }
            realmController = instance;
        }
        return realmController;
    }

    /**
     * After this, later calls through this object use a closed Realm and fail, so initRealm must
     * run again before further reads or writes.
     */
    public void close() {
        if (realm != null) {
            realm.close();
        }
        if (secondaryRealm != null) {
            secondaryRealm.close();
        }
    }

    /**
     * Runs through realm.executeTransaction and has no try/catch, so an exception from the query leaves execute.
     */
    public void deleteOlderThanThreeDays() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                Calendar calendar = Calendar.getInstance();
                // Calendar subtracts in local time and rolls over year boundaries, so the cutoff
                // is three calendar days back from now.
                calendar.add(Calendar.DAY_OF_YEAR, -3);
                // Dividing by 1000 gives seconds, so the comparison only works if stored timestamp
                // values are epoch seconds; for example 1,000,000,000,000 ms minus 259,200,000 ms
                // is 999,740,800,000 ms, a cutoff of 999,740,800, and any row with a smaller
                // timestamp is removed.
                Long threeDaysAgo = Long.valueOf(calendar.getTime().getTime() / 1000);
                RealmQuery query = bgRealm.where(CachedNews.class);
                query.lessThan("timestamp", threeDaysAgo);
                RealmResults results = query.findAll();
                if (results != null && results.size() > 0) {
                    // deleteAllFromRealm must run inside a write transaction, which
                    // executeTransaction provides here.
                    results.deleteAllFromRealm();
                }
            }
        });
    }

    public BriefData getBriefData() {
        // Only row 0 is returned; setBriefData deletes all BriefData before inserting, so after
        // its commit this row is the entry it wrote. The result is managed and valid only on this
        // thread while the Realm is open.
        RealmResults results = realm.where(BriefData.class).findAll();
        if (results.size() > 0) {
            return (BriefData) results.get(0);
        }
        return null;
    }

    public ConfigCacheEntry getConfigData() {
        // Any exception, such as a query on a closed Realm, is printed and turned into null, so
        // callers cannot tell a failure from an empty cache.
        try {
            RealmResults results = realm.where(ConfigCacheEntry.class).findAll();
            if (results == null || results.size() <= 0) {
                return null;
            }
            return (ConfigCacheEntry) results.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteFavDataByNewsId(final String newsId) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Catching here instead of rethrowing lets the transaction commit anyway, keeping
                // whatever rows were deleted before the failure.
                try {
                    RealmQuery query = bgRealm.where(FavData.class);
                    // Every row with this newsId is deleted, duplicates included; a newsId with no
                    // rows leaves the Realm unchanged.
                    query.equalTo("newsId", newsId);
                    RealmResults results = query.findAll();
                    if (results != null) {
                        Iterator it = results.iterator();
                        while (it.hasNext()) {
                            ((FavData) it.next()).deleteFromRealm();
                        }
                    }
                } catch (NullPointerException e) {
                    Logger.logError("RealmController-->>", "execute: NullPointerException :: ", e);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "execute: Exception :: ", e);
                }
            }
        });
    }

    public ArrayList<CommonNewsModel> getCommonNewsList() {
        String languageName;
        // A null language, from a missing application instance, channel or language name, means no
        // filtering and every FavData row is returned.
        if (!(WeltaViaApplication.getInstance() == null || WeltaViaApplication.getInstance().selectedChannel == null || WeltaViaApplication.getInstance().selectedChannel.getLanguageName() == null)) {
            languageName = WeltaViaApplication.getInstance().selectedChannel.getLanguageName();
        } else {
            languageName = null;
        }
        // Descending order puts the rows with the largest value in that field first.
        RealmResults results = realm.where(FavData.class).findAllSorted("sysytemTimeNano", Sort.DESCENDING);
        ArrayList<CommonNewsModel> arrayList = new ArrayList<>();
        if (results != null && results.size() > 0) {
            Iterator it = results.iterator();
            while (it.hasNext()) {
                FavData favData = (FavData) it.next();
                // Matching ignores case, so a channel language of "English" keeps rows stored as
                // "english"; when a language is set, rows whose language is null are skipped
                // because equalsIgnoreCase(null) is false.
                if (languageName == null || languageName.equalsIgnoreCase(favData.getLanguageName())) {
                    // Values are copied into plain model objects, so the list does not change when
                    // the Realm rows change.
                    CommonNewsModel commonNewsModel = new CommonNewsModel();
                    commonNewsModel.setId(favData.getId());
                    commonNewsModel.setTitle(favData.getTitle());
                    commonNewsModel.setUrl(favData.getUrl());
                    commonNewsModel.setThumbnail_url(favData.getThumbnailUrl());
                    commonNewsModel.setSection(favData.getSection());
                    commonNewsModel.setSection_url(favData.getSectionUrl());
                    commonNewsModel.setNews_type(favData.getNewsType());
                    commonNewsModel.setTimestamp(favData.getTimestamp());
                    commonNewsModel.setIsyoutube(favData.getIsYoutube());
                    commonNewsModel.setVideourl(favData.getVideoUrl());
                    commonNewsModel.setStory_s3_url(favData.getStoryS3Url());
                    // This second setUrl replaces the value set from getUrl, so callers see the
                    // news URL in the model's url field.
                    commonNewsModel.setUrl(favData.getNewsUrl());
                    commonNewsModel.setWebsiteurl(favData.getWebsiteUrl());
                    commonNewsModel.setNumberOfImages(favData.getNumberOfImages());
                    commonNewsModel.setPlayTime(favData.getPlayTime());
                    arrayList.add(commonNewsModel);
                }
            }
        }
        return arrayList;
    }

    public ConfigItem findConfigById(String id) {
        // Every ConfigItem is loaded and ids are compared in Java, ignoring case, returning the
        // first match in result order; "home" finds a row stored as "HOME". With no rows null
        // returns before id is used, but with rows a null id throws NullPointerException.
        RealmResults results = realm.where(ConfigItem.class).findAll();
        if (results.size() <= 0) {
            return null;
        }
        for (int i = 0; i < results.size(); i++) {
            if (id.equalsIgnoreCase(((ConfigItem) results.get(i)).getId())) {
                return (ConfigItem) results.get(i);
            }
        }
        return null;
    }

    public CachedSelection getMySelection() {
        // setMySelection keeps at most one row after its commit, and deleteMySelection makes this
        // return null once its async delete commits.
        RealmResults results = realm.where(CachedSelection.class).findAll();
        if (results.size() > 0) {
            return (CachedSelection) results.get(0);
        }
        return null;
    }

    public ArrayList<CachedNews> getCachedNewsList() {
        RealmResults results = realm.where(CachedNews.class).findAll();
        ArrayList<CachedNews> arrayList = new ArrayList<>();
        // An empty table gives null, not an empty list, so callers must null-check before
        // iterating.
        if (results == null || results.size() <= 0) {
            return null;
        }
        Iterator it = results.iterator();
        while (it.hasNext()) {
            CachedNews storedNews = (CachedNews) it.next();
            // Each copy is unmanaged and gets only these six fields; any other CachedNews fields
            // keep the values a new object has.
            CachedNews copy = new CachedNews();
            copy.setNewsId(storedNews.getNewsId());
            copy.setId(storedNews.getId());
            copy.setTimestamp(storedNews.getTimestamp());
            copy.setSection(storedNews.getSection());
            copy.setTitle(storedNews.getTitle());
            copy.setUrl(storedNews.getUrl());
            arrayList.add(copy);
        }
        return arrayList;
    }

    public NotificationOffLine getNotificationOffLine() {
        try {
            // Same null-on-failure handling as getConfigData; saveNotificationOffLine keeps this
            // class to one row.
            RealmResults results = realm.where(NotificationOffLine.class).findAll();
            if (results == null || results.size() <= 0) {
                return null;
            }
            return (NotificationOffLine) results.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public CacheEntry findPhotoGalleryById(String id) {
        // Same case-insensitive linear scan and null-id rule as findConfigById, over the
        // CacheEntry rows setPhotoGalleryListData writes.
        RealmResults results = realm.where(CacheEntry.class).findAll();
        if (results.size() <= 0) {
            return null;
        }
        for (int i = 0; i < results.size(); i++) {
            if (id.equalsIgnoreCase(((CacheEntry) results.get(i)).getId())) {
                return (CacheEntry) results.get(i);
            }
        }
        return null;
    }

    public HomeCacheEntry getHomeJsonData() {
        // setHomeJsonData deletes before inserting, so row 0 is the entry last written once its
        // async commit lands.
        RealmResults results = realm.where(HomeCacheEntry.class).findAll();
        if (results.size() > 0) {
            return (HomeCacheEntry) results.get(0);
        }
        return null;
    }

    public CachedResponse findSectionNewsById(String id) {
        // Same scan as findConfigById, over CachedResponse rows written by setSectionNewsListData.
        RealmResults results = realm.where(CachedResponse.class).findAll();
        if (results.size() <= 0) {
            return null;
        }
        for (int i = 0; i < results.size(); i++) {
            if (id.equalsIgnoreCase(((CachedResponse) results.get(i)).getId())) {
                return (CachedResponse) results.get(i);
            }
        }
        return null;
    }

    public CachedVideoPage findListDataById(String id) {
        // Same scan as findConfigById, over CachedVideoPage rows written by setListData.
        RealmResults results = realm.where(CachedVideoPage.class).findAll();
        if (results.size() <= 0) {
            return null;
        }
        for (int i = 0; i < results.size(); i++) {
            if (id.equalsIgnoreCase(((CachedVideoPage) results.get(i)).getId())) {
                return (CachedVideoPage) results.get(i);
            }
        }
        return null;
    }

    public void setFavData(final FavData favData) {
        // Returns before the write happens, so a getCommonNewsList call right after on this thread
        // may not include the new row yet.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // insert adds a row on each call rather than updating; if FavData has a
                    // primary key a duplicate throws, and the catch below lets the transaction
                    // commit and onSuccess still runs.
                    bgRealm.insert(favData);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "setFavDataData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "setFavDataData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            // Called only for failures that escape execute, such as a failed commit, since the
            // catch above swallows errors from insert.
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "setFavDataData:: ", error);
            }
        });
    }

    /**
     * Same async pattern as setFavData. The delete call on BriefData runs before insertOrUpdate inside one
     * transaction, so the two land together.
     */
    public void setBriefData(final BriefData briefData) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // If insertOrUpdate below throws, the catch logs and rethrows it, so the transaction
                    // is cancelled and this delete step is not applied.
                    bgRealm.delete(BriefData.class);
                    bgRealm.insertOrUpdate(briefData);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "setBriefData :: execute: ", e);
                    throw e;
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "setBriefData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            // Receives the exception rethrown from execute, after the whole transaction including
            // the delete has been cancelled.
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "setBriefData:: ", error);
            }
        });
    }

    /**
     * Same delete-then-insertOrUpdate order and rethrown exceptions as setBriefData, for ConfigCacheEntry.
     */
    public void setConfigData(final ConfigCacheEntry configCacheEntry) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // Clearing first means getConfigData's row 0 is the entry passed here once
                    // this commits.
                    bgRealm.delete(ConfigCacheEntry.class);
                    bgRealm.insertOrUpdate(configCacheEntry);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "setConfigData :: execute: ", e);
                    throw e;
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "setConfigData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "setConfigData:: ", error);
            }
        });
    }

    /**
     * Same delete-then-insertOrUpdate order and rethrown exceptions as setBriefData, for HomeCacheEntry.
     */
    public void setHomeJsonData(final HomeCacheEntry homeCacheEntry) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // After commit getHomeJsonData returns this entry; until then it still returns
                    // the previous one.
                    bgRealm.delete(HomeCacheEntry.class);
                    bgRealm.insertOrUpdate(homeCacheEntry);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "setHomeJsonData :: execute: ", e);
                    throw e;
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "setHomeJsonData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "setHomeJsonData:: ", error);
            }
        });
    }

    /**
     * Same delete-then-insertOrUpdate order and rethrown exceptions as setBriefData, for CachedSelection.
     */
    public void setMySelection(final CachedSelection cachedSelection) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // After commit getMySelection returns this entry; a read before then still
                    // sees the old row.
                    bgRealm.delete(CachedSelection.class);
                    bgRealm.insertOrUpdate(cachedSelection);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "setMySelection :: execute: ", e);
                    throw e;
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "setMySelection:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "setMySelection:: ", error);
            }
        });
    }

    /**
     * Only insertOrUpdate runs here, with no delete step first. As in setFavData, a failure inside is logged and
     * still reported through onSuccess.
     */
    public void setPhotoGalleryItem(final PhotoGalleryItem photoGalleryItem) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    bgRealm.insertOrUpdate(photoGalleryItem);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "setPhotoGalleryListData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "setPhotoGalleryListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "setPhotoGalleryListData:: ", error);
            }
        });
    }

    public void setPhotoGalleryListData(final CacheEntry cacheEntry) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // If CacheEntry defines a primary key, an existing row with the same key is
                    // updated in place; without one each call adds a row, and findPhotoGalleryById
                    // returns the first id match.
                    bgRealm.insertOrUpdate(cacheEntry);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "setPhotoGalleryListData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "setPhotoGalleryListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "setPhotoGalleryListData:: ", error);
            }
        });
    }

    public void setSectionNewsListData(final CachedResponse cachedResponse) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // Feeds findSectionNewsById; as with the other async writes, a lookup right
                    // after this call may run before the commit.
                    bgRealm.insertOrUpdate(cachedResponse);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "setSectionNewsListData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "setSectionNewsListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "setSectionNewsListData:: ", error);
            }
        });
    }

    public void setListData(final CachedVideoPage cachedVideoPage) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // Feeds findListDataById, with the same insertOrUpdate and async-commit
                    // behaviour as setPhotoGalleryListData.
                    bgRealm.insertOrUpdate(cachedVideoPage);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "setPhotoGalleryListData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "setPhotoGalleryListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "setPhotoGalleryListData:: ", error);
            }
        });
    }

    /**
     * Goes through realm.executeTransaction with no OnSuccess or OnError callbacks. A failure inside is logged
     * and rethrown, so the delete step is rolled back together with the insertOrUpdate step.
     */
    public void saveNotificationOffLine(final NotificationOffLine notificationOffLine) {
        // Synchronous, so once this returns getNotificationOffLine sees the new single row, and
        // the rethrown exception escapes executeTransaction to the caller.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    bgRealm.delete(NotificationOffLine.class);
                    bgRealm.insertOrUpdate(notificationOffLine);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "SaveNotificationOffLine :: execute: ", e);
                    throw e;
                }
            }
        });
    }

    /**
     * Adds one received notification to the hub's list; deleteOlderThanThreeDays purges it later.
     */
    public void setCachedNews(final CachedNews cachedNews) {
        // With no catch, an insert failure cancels the transaction and reaches the caller; the
        // rows added here are the ones getCachedNewsList copies out and deleteOlderThanThreeDays
        // prunes by timestamp.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.insert(cachedNews);
            }
        });
    }

    /**
     * Only insertOrUpdate runs, with no delete step first, so earlier ConfigItem rows are not touched by this call.
     * Failures are logged and still end in onSuccess.
     */
    public void setConfigItem(final ConfigItem configItem) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // Written rows are what findConfigById scans; like the other async writes, a
                    // lookup immediately after may miss this one.
                    bgRealm.insertOrUpdate(configItem);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "setPhotoGalleryListData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "setPhotoGalleryListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "setPhotoGalleryListData:: ", error);
            }
        });
    }

    /**
     * The delete methods below each run a single delete call for one class in an async transaction.
     * Errors inside are logged only, so onSuccess follows even when the call failed.
     */
    public void deletePhotoGalleryListData() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // Clears every CacheEntry that findPhotoGalleryById searches; PhotoGalleryItem
                    // rows are not touched.
                    bgRealm.delete(CacheEntry.class);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "deletePhotoGalleryListData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "deletePhotoGalleryListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "deletePhotoGalleryListData:: onError: ", error);
            }
        });
    }

    public void deleteMySelection() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // Once committed, getMySelection returns null; a read on this thread before
                    // the commit still sees the old row.
                    bgRealm.delete(CachedSelection.class);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "deleteMySelection :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "deleteMySelection:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "deleteMySelection:: onError: ", error);
            }
        });
    }

    public void deleteHomeJsonData() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // Once committed, getHomeJsonData returns null until setHomeJsonData writes a
                    // new entry.
                    bgRealm.delete(HomeCacheEntry.class);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "deleteHomeJsonData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "deleteHomeJsonData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "deleteHomeJsonData:: onError: ", error);
            }
        });
    }

    public void deleteLatestNews() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // Removes every LatestNewsData row in one call.
                    bgRealm.delete(LatestNewsData.class);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "deleteLatestNews :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "deleteLatestNews:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "deleteLatestNews:: onError: ", error);
            }
        });
    }

    public void deleteBriefData() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // Once committed, getBriefData returns null.
                    bgRealm.delete(BriefData.class);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "deleteBriefData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "deleteBriefData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "deleteBriefData:: onError: ", error);
            }
        });
    }

    public void deleteNotification() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // Because this delete runs later on a background thread, a
                    // saveNotificationOffLine called right after on the same thread may have its
                    // row removed when this commits.
                    bgRealm.delete(NotificationOffLine.class);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "deleteNotification :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "deleteNotification:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "deleteNotification:: onError: ", error);
            }
        });
    }

    public void deleteReadOffLine() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                try {
                    // Removes every ReadOffLine row in one call.
                    bgRealm.delete(ReadOffLine.class);
                } catch (Exception e) {
                    Logger.logError("RealmController-->>", "deleteReadOffLine :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Logger.log("RealmController-->>", "deleteReadOffLine:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Logger.logError("RealmController-->>", "deleteReadOffLine:: onError: ", error);
            }
        });
    }
}
