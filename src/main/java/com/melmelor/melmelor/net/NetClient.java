/*
 * Builds one shared OkHttp client and a set of factory methods, each of which assembles one
 * request against the REST API or the token endpoint and returns an unexecuted Call for the caller
 * to run or enqueue. Every request passes through LocalInterceptor, which attaches a Bearer token
 * from SPUtils, fetching a client-credentials token first if none is saved, and on a 401 exchanges
 * the saved refresh token. The client's authenticator then replays the request with the updated
 * access_token field. Callers get the instance through getNetInstance. Cookies are kept per host
 * in memory, and responses are cached on external storage.
 */
package com.melmelor.melmelor.net;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmelor.melmelor.bean.AddCaseInfo;
import com.melmelor.melmelor.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

/**
 * The constructor is private, so instances come only from getNetInstance; every factory method
 * shares the one okHttpClient, so the cache, cookie store, authenticator and interceptor apply to
 * every call.
 */
public class NetClient {
    /**
     * HOST, NewsHost, ResourceHOST, TokenHOST and BASEURL all read the same melmelor.server system
     * property, so setting it points every one of them at that server, the token host included;
     * only their fallback values differ, with TokenHOST falling back to a separate auth host.
     */
    public static final String HOST = System.getProperty("melmelor.server", "http://api.example");

    public static final String NewsHost = System.getProperty("melmelor.server", "http://api.example");
    public static final String ResourceHOST = System.getProperty("melmelor.server", "http://api.example");
    public static final String TokenHOST=System.getProperty("melmelor.server", "http://auth.example") ;
    /**
     * Ends in a slash, so the paths appended below start without one; for example "user/info"
     * yields <server>/api/v1/user/info. HttpUrl.parse returns null for a string it can't parse, so
     * the property must hold an absolute http or https URL or the builders below throw a
     * NullPointerException.
     */
    private static final String BASEURL = System.getProperty("melmelor.server", "http://api.example") + "/api/v1/";

    /**
     * Sent as client_secret by getToken for every grant type; loding sends its own literal
     * instead.
     */
    private static final String secretdev = "YOUR_CLIENT_SECRET";




    /**
     * Current bearer token, shared by LocalInterceptor, which sets it from SPUtils or from a token
     * response, and by the authenticator lambda, which copies it into replayed requests. Null
     * until a saved or fetched token is assigned.
     */
    private String access_token;
    /**
     * Compile-time constant read by the client_id and client_secret ternaries in loding and
     * getToken.
     */
    public static final boolean dev = true;
    private final OkHttpClient okHttpClient;

    /**
     * Lazily created by getNetInstance and stays null until the first call there.
     */
    private static NetClient netClient=null;

    /**
     * Per-host cookie lists keyed by HttpUrl.host(), so the port and path are ignored. The map
     * lives only in memory, so cookies are lost when the process ends, and clearCookies empties
     * it.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
    /**
     * Grant selectors passed to the private getToken; each value picks one branch of its switch.
     */
    public static final int CLIENT = 0;
    public static final int PASSWORD = 1;
    public static final int REFRESH = 2;
    /**
     * Marker for the getToken type parameter. With SOURCE retention and no members it is dropped
     * at compile time and performs no check at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface Tokentype {

    }
    /**
     * Reads the saved access token once, so the authenticator has a value before the interceptor
     * first runs; an empty or missing saved value leaves access_token null.
     */
    private NetClient() {
            if (!TextUtils.isEmpty(SPUtils.getStringData(SPUtils.AccessToken)))

                this.access_token=SPUtils.getStringData(SPUtils.AccessToken);


            // The cache sits in an a_cache folder under the external storage root, capped at
            // 1024*1024*10 = 10,485,760 bytes; OkHttp evicts older entries beyond that size.
            File pathFile = new File(Environment.getExternalStorageDirectory(),"a_cache");
            Cache cache = new Cache(pathFile, 1024*1024*10);

            okHttpClient = new OkHttpClient.Builder()
                    .cookieJar(new CookieJar() {

                        // Whenever a response sets cookies, its list replaces rather than merges
                        // with the stored list for that host, so a response that sets one cookie
                        // drops any others previously kept for the host.
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            cookieStore.put(url.host(), cookies);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            // A host with nothing stored gets a fresh empty list rather than null,
                            // because OkHttp expects a non-null list here.
                            List<Cookie> cookies = cookieStore.get(url.host());
                            return cookies != null ? cookies : new ArrayList<>();
                        }
                    })
                    .authenticator((Route route, Response response) -> {
                        // OkHttp calls this for a 401 that reaches its retry stage. By then
                        // LocalInterceptor has already refreshed access_token on success, so the
                        // replay carries the new token, and the interceptor overwrites the header
                        // again from SPUtils on the way out. When the refresh fails the
                        // interceptor returns code 220 instead, so this lambda never sees that
                        // response.
                        String credential = "Bearer " + access_token;
                        return response.request().newBuilder()
                                .header("Authorization", credential)
                                .build();
                    })
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .addNetworkInterceptor(new LocalInterceptor())
                    .cache(cache)
                    .build();

    }
    /**
     * Empties the per-host cookie map, so later requests send no cookies until a response sets new
     * ones.
     */
    public void clearCookies() {
        cookieStore.clear();
    }
    /**
     * Double-checked creation: the unsynchronized null test skips locking once the instance
     * exists, and the second test inside the class lock stops two threads that both saw null from
     * building two clients.
     */
    public static NetClient getNetInstance(){
        if(netClient==null){
            synchronized(NetClient.class){
                if(netClient==null){
                    netClient=new NetClient();
                }
            }
        }
        return netClient;
    }

    /**
     * A plain GET with no tag, so the interceptor attaches the token and handles a 401 for it like
     * any default request.
     */
    public Call getCredentials(){

        Request request = new Request.Builder()
                .url(BASEURL + "baidu/oss/sts/credentials")
                .build();

        return okHttpClient.newCall(request);
    }






    /**
     * Takes a complete URL rather than a path under BASEURL, so it can fetch from any host while
     * still going through the shared interceptor and cache.
     */
    public Call getFile(String fileName){

        Request request = new Request.Builder()
                .url(fileName)
                .build();

        return okHttpClient.newCall(request);
    }

    /**
     * The user is identified only by the Authorization header and any stored cookies, since no id
     * is sent.
     */
    public Call getUserInfo(){
        Request request = new Request.Builder()
                .url(BASEURL + "user/info")
                .build();

        return okHttpClient.newCall(request);
    }
    public Call getUserMessageCount(){
        Request request = new Request.Builder()
                .url(BASEURL + "user/message/unread")
                .build();

        return okHttpClient.newCall(request);
    }

    //获取文件 (文件id)
    public Call getDocFile(String id){
        // The path ends in a slash before the query, so the URL becomes
        // .../protect/link/doc/?id=<id>, with addQueryParameter encoding the id.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL+"oss/file/protect/link/doc/")
                .newBuilder()
                .addQueryParameter("id",id);
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request);
    }
    //获得新闻类型
    public Call getNewsType(){
        // The DoNotLogin tag only disables the interceptor's 401 refresh branch. The Authorization
        // header is still attached, and a client-credentials token is fetched first when none is
        // saved.
        Request request = new Request.Builder()
                .url(BASEURL + "sys/news/sys-news-type/getNewsType")
                .tag("DoNotLogin")
                .build();
        return okHttpClient.newCall(request);
    }

   //分页获得新闻列表(分页,页行数,文章类型ID)
    public Call getNewsList(int pageNo,String typeId){
        // pageSize is fixed at 10; for example pageNo 3 and typeId "7" give
        // ...getNewsList?pageNo=3&pageSize=10&typeId=7.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "sys/news/sys-news-content/getNewsList")
                .newBuilder()
                .addQueryParameter("pageNo", String.valueOf(pageNo))
                .addQueryParameter("pageSize", "10")
                .addQueryParameter("typeId", typeId);
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .tag("DoNotLogin")
                .build();
        return okHttpClient.newCall(request);
    }


  //获取热门新闻列表
    public Call getHotNewsList(){
        // Same endpoint as getNewsList, pinned to page 1 with pageSize 2 and no typeId. It lacks
        // the DoNotLogin tag, so a 401 here does trigger the refresh.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL+"sys/news/sys-news-content/getNewsList")
                .newBuilder()
                .addQueryParameter("pageNo", String.valueOf(1))
                .addQueryParameter("pageSize", "2")//获取两条
               ;
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request);
    }
   //获取视频类型
    public Call getVideoListType(){
        // No tag, so this request gets both the Authorization header and the 401 refresh path.
        Request request = new Request.Builder()
                .url(BASEURL + "find/video/find-video-type/getVideoTypeList")

                .build();
        return okHttpClient.newCall(request);
    }


    //视频点赞(视频编号,是否点赞（true点赞，false：取消）)
    public Call videoIsLike(String id,boolean isThumbsUp) {
        // The body is one JSON object holding id and isThumbsUp; fastjson writes the boolean
        // unquoted, e.g. {"id":"v1","isThumbsUp":false}.
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("isThumbsUp", isThumbsUp);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toJSONString());


        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "find/video/find-video-info/videoThumbsUp")
                .build();

        return okHttpClient.newCall(request);
    }
    //视频收藏（视频编号,是否收藏：true：收藏，false：取消）
    public Call videoCollect(String id,boolean isCollection){
        // Same shape as videoIsLike, but with the key isCollection and a different endpoint.
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("isCollection", isCollection);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toJSONString());


        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "find/video/find-video-info/findVideoCollection")
                .build();

        return okHttpClient.newCall(request);
    }
    //发布视频（视频发布dTO）
    public Call publishVideo(String videoString){
        // videoString is posted verbatim as the JSON body, so the caller must serialize it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                videoString);

        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "find/video/find-video-info/saveVideo")
                .build();

        return okHttpClient.newCall(request);
    }
    //分页获得视频列表(视频类型id,页码)
    public Call getVideoList(String videoTypeId,int pageNo){
        // Query parameters appear in call order; for example type "2" and page 1 give
        // ...getVideoList?videoTypeId=2&pageNo=1&pageSize=10.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "find/video/find-video-info/getVideoList")
                .newBuilder()
                .addQueryParameter("videoTypeId",videoTypeId)
                .addQueryParameter("pageNo", String.valueOf(pageNo))
                .addQueryParameter("pageSize", "10");
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request);
    }
     //获取收藏视频列表(页码)
    public Call getCollectVideoList(int pageNo){
        // Asks for 100 entries per page, where the other paged video and news lists use 10.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "find/video/find-video-info/getVideoCollectionList")
                .newBuilder()
                .addQueryParameter("pageNo", String.valueOf(pageNo))
                .addQueryParameter("pageSize", "100");
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)

                .build();
        return okHttpClient.newCall(request);
    }
    //获取视频详情（视频id）
    public Call getVideoDetail(String id){
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "find/video/find-video-info/getVideoInfo")
                .newBuilder()
                .addQueryParameter("id",id);

        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)

                .build();
        return okHttpClient.newCall(request);
    }

   //获取视频详情评论（视频id,页码）
    public Call getVideoMessageList(String videoId,int pageNo){
        // Comments come from the message service path, 10 per page, filtered by videoId.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/message/ent-user-message/EntVideoMessageList")
                .newBuilder()
                .addQueryParameter("videoId",videoId)
                .addQueryParameter("pageNo", String.valueOf(pageNo))
                .addQueryParameter("pageSize", "10");
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)

                .build();
        return okHttpClient.newCall(request);
    }
  //发送评论（视频id,评论内容）
    public Call sendVideoComments(String id,String content){
        // The video id goes under the generic key id, beside the comment text under content.
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("content", content);


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),

                json.toJSONString());


        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "find/video/find-video-info/findVideoReview")
                .build();

        return okHttpClient.newCall(request);
    }

     //获取我的收藏夹
    public Call getVideoCollection(){
        // No user id is sent, so the request relies only on the Authorization header and any
        // stored cookies.
        Request request = new Request.Builder()
                .url(BASEURL + "find/video/find-video-collection/get/MyCollection")
                .build();
        return okHttpClient.newCall(request);
    }
  //保存我的收藏夹（名字）
    public Call addVideoCollection(String name){
        // The body carries only the folder name, e.g. {"name":"Favorites"}.
        JSONObject json = new JSONObject();

        json.put("name", name);


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),

                json.toJSONString());


        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "find/video/find-video-collection/saveMyCollection")
                .build();

        return okHttpClient.newCall(request);
    }
    //查询邀约我的回复（邀约id）
    public Call getReaction(String id){
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/invitation/ent-user-invitation/getInvitationReply")
                .newBuilder()
                .addQueryParameter("id", id)
                ;
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request);
    }

    //获取我的消息通知列表(第几页)
    public Call getNotice(int page){
        // The page number and the fixed page size 50 become path segments, not query parameters;
        // for example page 2 gives .../api/v1/user/message/2/50.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "user/message")
                .newBuilder()
                .addPathSegment(String.valueOf(page))
                .addPathSegment("50");
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request);
    }
    //获取我的朋友圈消息
    public Call getMyMessage(){
        Request request = new Request.Builder()
                .url(BASEURL + "ent/message/ent-user-message/getMyMessage")
                .build();
        return okHttpClient.newCall(request);
    }
    //短信验证码登录（手机号，验证码）
    public Call loding(String mobile,String code){
        // Logs in with an SMS code through the token endpoint. It sends a form-encoded password
        // grant that carries mobile, code and a url field in place of username and password, and
        // it uses its own client_secret literal rather than secretdev.
        FormBody.Builder formBodyBuilder=new FormBody.Builder();
         formBodyBuilder.add("client_id",dev?"YOUR_CLIENT_ID":"YOUR_CLIENT_ID");
        formBodyBuilder.add("client_secret","YOUR_LOGIN_CLIENT_SECRET");
        formBodyBuilder.add("grant_type","password");
        formBodyBuilder.add("code",code);
        formBodyBuilder.add("mobile",mobile);
        formBodyBuilder.add("url",dev?"http://api.example/api/v1/sms/code/login":"http://api.example/api/v1/sms/code/login");
        FormBody body = formBodyBuilder.build();

        // Tagged DoNotLogin rather than token, so the interceptor still adds an Authorization
        // header, fetching a client-credentials token first when none is saved, but skips the 401
        // refresh. Nothing here saves the returned tokens.
        Request request = new Request.Builder()
                .post(body)
                .url(TokenHOST+"/auth/realms/melmelor-ent-assoc/protocol/openid-connect/token")
                .tag("DoNotLogin")
                .build();
        return okHttpClient.newCall(request);
    }
    //客户端模式获得权限
    public Call getToken() {
        // Client-credentials grant; the interceptor calls this when no access token is saved.
        return getToken(CLIENT, null, null, null);
    }
    //密码模式获得权限
    public Call getToken(String name, String password) {
        // Resource-owner password grant; name and password are form-encoded into the body.
        return getToken(PASSWORD, name, password, null);
    }

    public Call getToken(String refresh_token){
        // Refresh grant; the interceptor calls this with the saved refresh token after a 401.
        return getToken(REFRESH,null,null,refresh_token);
    }

    /**
     * Builds the form body shared by all three grants. A type other than CLIENT, PASSWORD or
     * REFRESH matches no case and sends no grant_type.
     */
    private Call getToken(@Tokentype int type, String name, String password, String refresh_token){
        FormBody.Builder formBodyBuilder=new FormBody.Builder();
        formBodyBuilder.add("client_id",dev?"YOUR_CLIENT_ID":"YOUR_CLIENT_ID");
        formBodyBuilder.add("client_secret",dev?secretdev:secretdev);
        switch(type){
            case CLIENT:   formBodyBuilder.add("grant_type","client_credentials");
                break;
            case PASSWORD:  formBodyBuilder.add("grant_type","password");
                formBodyBuilder.add("username",name);
                formBodyBuilder.add("password",password);
                break;
            case REFRESH:    formBodyBuilder.add("grant_type","refresh_token");
                formBodyBuilder.add("refresh_token",refresh_token);
                break;
        }

        FormBody body = formBodyBuilder.build();
        // The token tag makes LocalInterceptor skip its header step, so a token request made from
        // inside the interceptor does not itself look up or fetch another token.
        Request request = new Request.Builder()
                .post(body)
                .url(TokenHOST+"/auth/realms/melmelor-ent-assoc/protocol/openid-connect/token")
                .tag("token")
                .build();
        return okHttpClient.newCall(request);
    }
    //发送验证码
    public Call sendVerifyMsg(String mobile) {
        // The template ends in a slash, so OkHttp fills that empty last segment with the mobile,
        // giving .../sms/code/login/<mobile>; addPathSegment percent-encodes any slash in it.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "sms/code/login/")
                .newBuilder()
                .addPathSegment(mobile);
        HttpUrl url = urlBuilder.build();
        // OkHttp rejects a PUT without a body, so an empty body with no media type is supplied.
        RequestBody body = RequestBody.create(null,"");
        Request request = new Request.Builder()
                .put(body)
                .url(url)
                .tag("DoNotLogin")
                .build();
        return okHttpClient.newCall(request);
    }
    //获取登录验证码
    public Call gainCode(String mobile) {
        // Same URL as sendVerifyMsg, but sent as a GET with no tag, so the 401 refresh path
        // applies.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "sms/code/login/")
                .newBuilder()
                .addPathSegment(mobile);
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request);
    }
    //更改密码发送验证码
    public Call getRePswCord(String mobile) {
        // There is no trailing slash here, yet addPathSegment still yields
        // .../sms/code/editPass/<mobile>.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "sms/code/editPass")
                .newBuilder()
                .addPathSegment(mobile);
        HttpUrl url = urlBuilder.build();
        // The empty string is labelled as JSON and is sent only because a PUT must carry a body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "");
        Request request = new Request.Builder()
                .put(body)
                .url(url)
                .build();
        return okHttpClient.newCall(request);
    }

    //修改更换密码
    public Call putPassword(String identityCode, String password, String passwordR) {
        // The new password and its confirmation go in one object next to identityCode, under
        // password and passwordR.
        JSONObject json = new JSONObject();

        json.put("identityCode", identityCode);
        json.put("password", password);
        json.put("passwordR", passwordR);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toJSONString());

        Request request = new Request.Builder()
                .put(body)
                .url(BASEURL + "user/info/password")
                .build();
        return okHttpClient.newCall(request);

    }
    //修改个人信息
    public Call putUserInfo(String message, int flag) {
        // flag 1 sends {"name": message}; any other value, e.g. 0 or 2, sends {"mobile": message},
        // so each call changes only one field.
        JSONObject json = new JSONObject();
        if(flag==1)
            json.put("name", message);
        else json.put("mobile", message);


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toJSONString());
        Log.e("请求参数body",json.toJSONString());

        Request request = new Request.Builder()
                .put(body)
                .url(BASEURL + "user/info")
                .build();
        return okHttpClient.newCall(request);
    }

    //提交意见和反馈
    public Call putSuggest(String content, String contact) {
        JSONObject json = new JSONObject();
        json.put("content", content);
        json.put("contact", contact);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toJSONString());


        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "sys/opinion/sys-opinion/addOpinion")
                .build();

        return okHttpClient.newCall(request);
    }
    //获取个人信息

    public  Call getEntInfo(){
        // Shares the user/ent-user path with putEntInfo and differs only in the HTTP method.
        Request request = new Request.Builder()
                .url(BASEURL + "user/ent-user")
                .build();

        return okHttpClient.newCall(request);
    }
    //修改个人信息
    public  Call putEntInfo(String info){
        // info is sent verbatim as the JSON body of a PUT, so the caller supplies the whole
        // serialized object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                info);


        Request request = new Request.Builder()
                .put(body)
                .url(BASEURL + "user/ent-user")
                .build();
        return okHttpClient.newCall(request);
    }
    //获取banner
    public  Call getBanner(){

        // Tagged DoNotLogin, so a 401 here skips the refresh branch.
        Request request = new Request.Builder()
                .url(BASEURL + "sys/news/sys-news-content/getBanner")
                .tag("DoNotLogin")
                .build();
        return okHttpClient.newCall(request);
    }
    //获取关注列表
    public Call getAttention(){

        Request request = new Request.Builder()
                .url(BASEURL + "ent/user/ent-user/getFollowEntUser")
                .build();
        return okHttpClient.newCall(request);

    }
    //获取我的公司信息
    public Call getMyCompany(String userId){
        // The path ends in a slash, so userId fills the empty last segment: .../ent-info/<userId>.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/info/ent-info/")
                .newBuilder()
                .addPathSegment(userId);
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request);
    }
    //更换公司信息
    public Call putMyCompany(String entId,String company){
        // Uses the same ent-info URL as getMyCompany with entId as the last segment, and sends
        // company verbatim as the body of a PUT.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                company);
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/info/ent-info/")
                .newBuilder()
                .addPathSegment(entId);
        HttpUrl url = urlBuilder.build();
        Log.e("请求参数",entId);
        Log.e("请求参数body",company);
        Request request = new Request.Builder()
                .put(body)
                .url(url)
                .build();

        return okHttpClient.newCall(request);
    }

    //获取我的邀约列表
    public Call meetInvite(){
        // Uses the get/myInvitationList path, whereas meet reads getInvitationList.
        Request request = new Request.Builder()
                .url(BASEURL + "ent/invitation/ent-user-invitation/get/myInvitationList")
                .build();
        return okHttpClient.newCall(request);
    }



















    /**
     * 令牌拦截器：为非token请求准备access_token，401时用refresh_token刷新。
     */
    class LocalInterceptor implements Interceptor {

        /**
         * Runs once per network request, including each replay made by the authenticator, so every
         * attempt picks up the token currently saved in SPUtils.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Only requests tagged token skip this branch; DoNotLogin requests still get a header.
            if(!request.tag().equals("token")){//判断是否属于token请求，如果不则替换token
                // With nothing saved, a client-credentials token is fetched synchronously on this
                // thread and saved, so that request waits on an extra round trip first.
                if(TextUtils.isEmpty(SPUtils.getStringData("accessToken"))){//判断时候为空，如果为空请求token
                    // body().string() reads and closes the token response before its access_token
                    // is parsed out.
                    JSONObject json = JSON.parseObject(getToken().execute().body().string());
                    access_token=json.getString("access_token");
                   SPUtils.setStringData(SPUtils.AccessToken,access_token);
                }
                else access_token=SPUtils.getStringData(SPUtils.AccessToken);//赋值给成员变量token
                // header() replaces any Authorization already present, including one set by the
                // authenticator, so the value sent always matches access_token as set just above.
                request = request.newBuilder().header("Authorization", "Bearer " + access_token).build();
            }

            Response response = chain.proceed(request);
            int code = response.code();
            // DoNotLogin requests skip the refresh branch, and their response is returned from
            // here unchanged.
            if(!request.tag().equals("DoNotLogin")){
                if(code==401){//401代表token 不行
                    // Exchanges the saved refresh token; a token response containing an error key
                    // counts as a failure.
                    JSONObject json = JSON.parseObject(getToken(SPUtils.getStringData(SPUtils.RefreshToken)).execute().body().string());//重新拿token

                    // On success both tokens are saved and the original 401 is still returned;
                    // OkHttp's authenticator then replays the request with the updated
                    // access_token field.
                    if(!json.containsKey("error")){
                        access_token=json.getString("access_token");
                        SPUtils.setStringData("accessToken",access_token);
                        SPUtils.setStringData(SPUtils.RefreshToken,json.getString("refresh_token"));//把刷新的token存起来
                    }  else  {
                        // On failure SPUtils.unLogin is called, the 401 response is closed, and a
                        // replacement response is built whose body is the token endpoint's error
                        // JSON.
                        SPUtils.unLogin();

                        Log.i("网络","重试报错了----需要重新登陆"+json.toJSONString());
                        response.close();
                        ResponseBody body = ResponseBody.create(MediaType.parse("application/json; charset=utf-8"),
                                json.toJSONString());
                        // Code 220 keeps the authenticator from seeing a 401 and replaying the
                        // request. Because 220 lies within 200–299, Response.isSuccessful()
                        // returns true, so callers must check the code or the error key to detect
                        // this logged-out case.
                        return response.newBuilder().code(220).body(body).build();
                        }



                }
            }
            return response;
        }

    }
  //提交完成的回调
  public interface UpDataFinish{
      /**
       * Called on the worker thread started by addSuccessfulCase, not the main thread, and only
       * after every case was accepted.
       */
      void onUpDataFinish();
  }//成功案例批量提交   addSuccessfulCase
    /**
     * Posts each AddCaseInfo as its own JSON request, one after another on a new background
     * thread, waiting for each response before sending the next. The first non-2xx response or
     * IOException stops the loop and skips the callback, while cases already sent stay submitted.
     * An empty list calls the callback at once, and a null callback is allowed.
     */
    public void addSuccessfulCase(List<AddCaseInfo> list,final UpDataFinish upDataFinish){
        new Thread(new Runnable() {
                       @Override
                       public void run() {
                           for (int i = 0; i < list.size(); i++)
                       {

                           // fastjson serializes each bean to a JSON string that becomes the
                           // request body.
                           String message = com.alibaba.fastjson.JSON.toJSONString(list.get(i));
                           RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                   message);
                           Request request = new Request.Builder()
                                   .post(body)
                                   .url(BASEURL + "ent/successcase/ent-success-case")
                                   .build();

                           try {
                               Response response = okHttpClient.newCall(request).execute();
                               // string() consumes and closes the body, so the response needs no
                               // separate close.
                               Log.e("返回结果", response.body().string());
                               // isSuccessful covers 200–299, which includes the interceptor's 220
                               // logout response, so a failed token refresh does not stop the
                               // loop.
                               if (!response.isSuccessful()) return;
                           } catch (IOException e) {
                               e.printStackTrace();
                               return;
                           }

                       }
                       if(upDataFinish!=null) {
                           upDataFinish.onUpDataFinish();
                       }

                   }//这里的结束符
        }).start();//这里的结束符
    }
    //获取成功案例     getSuccessfulCase
    public Call getSuccessfulCase(){
        // Reads the same path that addSuccessfulCase posts to, using GET.
        Request request = new Request.Builder()
                .url(BASEURL + "ent/successcase/ent-success-case")
                .build();
        return okHttpClient.newCall(request);
    }
    //删除成功案例    deleteSuccessfulCase
    public Call deleteSuccessfulCase(String id){

        // The trailing slash means id fills the empty last segment, giving
        // .../ent-success-case/<id>, which is then sent as a DELETE.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/successcase/ent-success-case/")
                .newBuilder()
                .addPathSegment(id);
        HttpUrl url = urlBuilder.build();
        Log.e("删除的地址",url+"");
        Request request = new Request.Builder()
                .delete()
                .url(url)
                .build();
        return okHttpClient.newCall(request);
    }

    //推送id  registrationId(String)
    public Call registrationId(String id) {
            // The push id is sent as {"registrationId": id} in a PUT.
            JSONObject json = new JSONObject();

            json.put("registrationId",id);//传id       registrationId

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    json.toJSONString());

            Request request = new Request.Builder()
                    .put(body)
                    .url(BASEURL + "user/push/registrationId")
                    .build();
            return okHttpClient.newCall(request);
    }

    //获取邀约（）   meet
    public Call meet() {
       // Reads getInvitationList, which is a different path from meetInvite's
       // get/myInvitationList.
       Request request = new Request.Builder()
               .url(BASEURL + "ent/invitation/ent-user-invitation/getInvitationList")
               .build();
       return okHttpClient.newCall(request);
   }
    //获取黑名单列表
    public Call getBlackList() {
        Request request = new Request.Builder()
                .url(BASEURL + "ent/user/ent-user-blacklist/getBlackList")
                .build();
        return okHttpClient.newCall(request);
    }


    //添加黑名单接口（黑名单id，true是添加，false是移出）
    public Call updateUserBlackList(boolean isBlack,String id){
        // The target user travels under blackUserId, not id; adding and removing share this one
        // endpoint.
        JSONObject json = new JSONObject();
        json.put("isBlack", isBlack);
        json.put("blackUserId", id);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toJSONString());


        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "ent/user/ent-user-blacklist/updateUserBlackList")
                .build();

        return okHttpClient.newCall(request);
    }

   //处理邀约（邀约id，状态，回复）  processInvitation
   public Call processInvitation(String invitationId,String state,String reply) {
       // state is a String rather than a fixed set, so whatever text the caller passes is sent as
       // is.
       JSONObject json = new JSONObject();

       json.put("invitationId", invitationId);
       json.put("state", state);
       json.put("reply",reply);

       RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
               json.toJSONString());
       Request request = new Request.Builder()
               .post(body)
               .url(BASEURL + "ent/invitation/ent-user-invitation/processInvitation")
               .build();
       return okHttpClient.newCall(request);
   }

    //批量邀约成员（发送邀约）     sendMeet
    public Call sendMeet(String s){
        // s is the serialized invitation batch and is posted verbatim.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                s);
        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "ent/invitation/ent-user-invitation/createInvitation")
                .build();
        return okHttpClient.newCall(request);
    }

      //获取邀约详细信息（）  meetDetail
     public Call meetDetail(String id) {
       HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/invitation/ent-user-invitation/getInvitationInfo")
               .newBuilder()
               .addQueryParameter("id", id)
       ;
       HttpUrl url = urlBuilder.build();
       Request request = new Request.Builder()
               .url(url)
               .build();
       return okHttpClient.newCall(request);
    }


    //发布资源接口（）
    public Call resourcesCommit(String s){
        // s is posted verbatim as the JSON body of the save request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                s);
        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "ent/resources/ent-user-resources/saveResources")
                .build();
        return okHttpClient.newCall(request);
    }
    //查询行业（） getIndustryList
    public Call getIndustryList() {
        // Tagged DoNotLogin, so a 401 here skips the refresh branch.
        Request request = new Request.Builder()
                .url(BASEURL + "base/industry/base-industry/getindustryList")
                .tag("DoNotLogin")
                .build();
        return okHttpClient.newCall(request);
    }
    //行业获取企业（）getEntListByIndustry
    public Call getEntListByIndustry(String id){
        // The industry id goes under the query key id, and the DoNotLogin tag below disables the
        // refresh branch.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/user/ent-user/getEntListByindustry")
                .newBuilder()
                .addQueryParameter("id",id)
                ;
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .tag("DoNotLogin")
                .build();
        return okHttpClient.newCall(request);
    }
    //获取企业的详细信息（）      getEntUserInfo
    public Call getEntUserInfo(String entUserId){
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/user/ent-user/getEntUserInfo")
                .newBuilder()
                .addQueryParameter("entUserId",entUserId);

        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request);
    }
    //获取企业通讯录
    public Call getAddressBook(){
        Request request = new Request.Builder()
                .url(BASEURL + "ent/user/ent-user/getAddressBook")
                .build();
        return okHttpClient.newCall(request);
    }
    //搜索企业列表    getAddressBookByName
    public Call getAddressBookByName(String name){
        // The query key is the capitalized Name, unlike the lower-case keys used elsewhere.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/user/ent-user/getAddressBookByName")
                .newBuilder()
                .addQueryParameter("Name",name);

        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request);
    }
    //获取评论内容
    public Call getEntUserMessageList(String userId,int pageNo){
        // Tagged DoNotLogin although it lists a user's messages, so a 401 skips the refresh
        // branch; 10 messages per page.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/message/ent-user-message/EntUserMessageList")
          .newBuilder()
         .addQueryParameter("userId",userId)
         .addQueryParameter("pageNo", String.valueOf(pageNo))
         .addQueryParameter("pageSize", "10")
        ;
        HttpUrl url = urlBuilder.build();
        Log.i("评论数据",BASEURL + "ent/message/ent-user-message/EntUserMessageList");
        Log.i("评论数据",userId);
        Log.i("评论数据", String.valueOf(pageNo));
        Request request = new Request.Builder()
                .url(url)
                .tag("DoNotLogin")
                .build();

        return okHttpClient.newCall(request);
    }
    //关注企业用户
    public Call entCollect(String  followUserId,boolean isFollow){
            JSONObject json = new JSONObject();

            json.put("followUserId", followUserId);
            json.put("isFollow", isFollow);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    json.toJSONString());

            Log.e("点赞",json.toJSONString());
            Request request = new Request.Builder()
                    .post(body)
                    .url(BASEURL + "ent/user/ent-user-follow-list/entUserFollow")
                    .build();

            return okHttpClient.newCall(request);

    }
  //发送评论
    public Call publishEntMessage(String content,String messageRecipient){
        // messageType is always the string "1" here; content and messageRecipient come from the
        // caller.
        JSONObject json = new JSONObject();
        json.put("messageType", "1");
        json.put("content", content);
        json.put("messageRecipient", messageRecipient);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toJSONString());


        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "ent/message/ent-user-message/save")
                .build();

        return okHttpClient.newCall(request);
    }
    //点赞功能 （）
    public Call getThumbsUp(String id,boolean thumbsUp) {
        // Uses the key thumbsUp, whereas videoIsLike uses isThumbsUp.
        JSONObject json = new JSONObject();

        json.put("id", id);
        json.put("thumbsUp", thumbsUp);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toJSONString());


        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "ent/message/ent-user-message/thumbsUp")
                .build();

        return okHttpClient.newCall(request);
    }
    //分页获取资源列表（页码,类型,发布人id,每页条数）
    public Call getEntResourcesList(int pageNo,String type,String publisherId,int pageSize){
        // publisherId is appended only when non-empty, since TextUtils.isEmpty treats null and ""
        // alike; for example page 1, type "A", a null publisherId and size 20 give
        // ...getResourcesList?type=A&pageNo=1&pageSize=20.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/resources/ent-user-resources/getResourcesList")
                .newBuilder()
               .addQueryParameter("type",type)
                .addQueryParameter("pageNo", String.valueOf(pageNo))
                .addQueryParameter("pageSize", String.valueOf(pageSize))
        ;
        if(!TextUtils.isEmpty(publisherId))
       urlBuilder.addQueryParameter("publisherId",publisherId);

        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request);

    }
    //根据发布人查询我的资源列表（页码,查询类型,每页条数）   getMyResourcesList
    public Call getMyResourcesList(int pageNo,String type,int pageSize){
        // Takes the same parameters as getEntResourcesList minus publisherId, and uses its own
        // endpoint.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/resources/ent-user-resources/getMyResourcesList")
                .newBuilder()
                .addQueryParameter("type",type)
                .addQueryParameter("pageNo", String.valueOf(pageNo))
                .addQueryParameter("pageSize", String.valueOf(pageSize))
                ;
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request);

    }
    //获取资源详情（）  getMyResourcesItem
    public Call getMyResourcesItem(String id){
        // addPathSegments splits id on slashes, so "a/b" becomes .../ent-user-resources/a/b, while
        // an id without slashes becomes one trailing segment.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/resources/ent-user-resources")
                .newBuilder()
                .addPathSegments(id);
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request);

    }
    //获取用户收藏的资源列表（页码,类型）
    public Call getUserCollectionResour(int pageNo,String type){
        // pageSize is fixed at 10, and type and pageNo come from the caller.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/resources/ent-user-resources/getUserCollectionResour")
                .newBuilder()
                .addQueryParameter("type",type)
                .addQueryParameter("pageNo", String.valueOf(pageNo))
                .addQueryParameter("pageSize", "10")
                ;
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request);

    }
    //对资源点赞
    public Call resourceIsLike(String id,boolean thumbsUp){
        // Sends the same id and thumbsUp keys as getThumbsUp, but to the resource endpoint.
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("thumbsUp", thumbsUp);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toJSONString());

        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "ent/resources/ent-user-resources/resourcesThumbsUp")
                .build();

        return okHttpClient.newCall(request);
    }

    //对资源收藏
    public Call resourceCollect(String id,boolean collection){
        // The boolean goes under the key collection, next to the resource id.
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("collection", collection);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toJSONString());

        Log.e("资源分析——请求",json.toJSONString());
        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "ent/resources/ent-user-resources/resourcesCollection")
                .build();

        return okHttpClient.newCall(request);
    }

    //获取资源评论内容   getEntResourceMessageList
    public Call getEntResourceMessageList(String resourceId,int pageNo){
        // Comments for one resource, 10 per page, read from the message service path.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(BASEURL + "ent/message/ent-user-message/EntResourceMessageList")
                .newBuilder()
                .addQueryParameter("resourceId",resourceId)
                .addQueryParameter("pageNo", String.valueOf(pageNo))
                .addQueryParameter("pageSize", "10")
                ;
        HttpUrl url = urlBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();

        return okHttpClient.newCall(request);
    }

    //给资源发送评论
    //sendResourcesMsg
    //给资源分析添加评论(ResourcesReviewDTO)

    public Call sendResourcesMsg(String ResourcesId,String content){
        // The resource id is sent under the generic key id, beside the text under content.
        JSONObject json = new JSONObject();

        json.put("id", ResourcesId);
        json.put("content",content);


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toJSONString());


        Request request = new Request.Builder()
                .post(body)
                .url(BASEURL + "ent/resources/ent-user-resources/resourcesReview")
                .build();

        return okHttpClient.newCall(request);
    }






}
