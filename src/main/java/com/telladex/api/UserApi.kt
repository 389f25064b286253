/*
 * Wraps the app's remote calls in static helpers. Each helper starts a request with
 * EasyNet.postObject, giving a dotted action name. It adds fields with param, mapping its
 * arguments to the server's field names. Then it passes a CloudCallBack to execute, whose type
 * argument picks the bean the reply is read into. Every helper returns Unit, so results reach the
 * caller only through that callback. Most helpers build the request in one chain, but a few keep
 * the builder in a local so that optional fields, such as a stored user's cid or a caller's filter
 * map, can be added before execute.
 */
package com.telladex.api

import com.telladex.invite.ShareDa
import com.telladex.lib_datas.bean.common.NineData
import com.telladex.lib_datas.bean.common.RegisSucc
import com.telladex.lib_datas.bean.common.UserInfoBean
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_net.MeituData
import com.telladex.lib_net.UpdataData
import com.telladex.lib_net.WaiData
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.ArticleListBean
import com.telladex.model.CashListBean
import com.telladex.model.CouponsBean
import com.telladex.model.DetailsInfoBean
import com.telladex.model.FansListBean
import com.telladex.model.GoodsDetailsBean
import com.telladex.model.HomeBootBean
import com.telladex.model.HomeCateBean
import com.telladex.model.HomeRecommendList
import com.telladex.model.HotKeysBean
import com.telladex.model.OrderListBean
import com.telladex.model.PayOrderbean
import com.telladex.model.ProfitInfoBean
import com.telladex.model.ProfitTopBean
import com.telladex.model.SearchResult
import com.telladex.model.SearchResultBean
import com.telladex.model.SelectionProductBean
import com.telladex.model.ShareData
import com.telladex.model.SharedPosterBean
import com.telladex.model.TKLBean
import com.telladex.model.TabMeInfoBean
import com.telladex.model.TiCashResultBean
import com.telladex.model.VersionUpdateBean
import com.telladex.model.VideoBean
import com.telladex.module_main.MateriItemBean
import com.telladex.module_main.NumBean
import com.telladex.module_main.first.FirstData
import com.telladex.module_me.ui.EasyNet
import com.telladex.module_me.ui.bean.MessData
import com.telladex.module_me.ui.fans.CountFan
import com.telladex.module_me.ui.profit.MoneyParam
import com.telladex.selection.day.TelData
import com.telladex.selection.utils.ShopBean
import com.telladex.selection.waimai.WaiImg
import com.telladex.setting.ChangeData

import java.util.ArrayList
import java.util.HashMap

/**
 * Holds no fields of its own; every helper sits in the companion object, so callers invoke them as
 * UserApi.login(...) without creating an instance.
 */
class UserApi {
    companion object {
        /**
         * 登录
         */
        fun login(
            username: String, pwd: String, longitude: String, latitude: String, address: String,
            deviceId: String, cloudCallBack: CloudCallBack<UserInfoBean>
        ): Unit {
            // Password login sends the credentials, the three location fields exactly as the
            // caller passes them, and deviceId under the field name device_value, the same key
            // uWechatLogin uses.
            EasyNet.postObject("Login.Quickin")
                .param("username", username)
                .param("pwd", pwd)
                .param("longitude", longitude)
                .param("latitude", latitude)
                .param("address", address)
                .param("device_value", deviceId)
                .execute<UserInfoBean>(cloudCallBack)
        }

        /**
         * 验证码登录
         */
        fun loginByCode(
            username: String, vcode: String, longitude: String, latitude: String, address: String,
            cloudCallBack: CloudCallBack<UserInfoBean>
        ): Unit {
            // Unlike login, this sends no device_value field, only username, vcode and the three
            // location fields, yet it reads the reply into the same UserInfoBean.
            EasyNet.postObject("Login.Vclogin")
                .param("username", username)
                .param("vcode", vcode)
                .param("longitude", longitude)
                .param("latitude", latitude)
                .param("address", address)
                .execute<UserInfoBean>(cloudCallBack)

        }


        /**
         * 淘宝授权
         */
        fun taoAuthor(openid: String?, openSid: String?, accessToken: String?, topAuthCode: String?, nick: String?, avatarUrl: String?, cloudCallBack: CloudCallBack<String>): Unit {
            // Every argument is nullable and is passed straight to param. accessToken is renamed
            // to the field TopAccessToken, while the other fields keep their argument's name. The
            // reply is read as a plain String.
            EasyNet.postObject("Tbao.bcsq")
                    .param("openid", openid)
                    .param("openSid", openSid)
                    .param("TopAccessToken", accessToken)
                    .param("topAuthCode", topAuthCode)
                    .param("nick", nick)
                    .param("avatarUrl", avatarUrl)
                    .execute<String>(cloudCallBack)
        }

        /**
         * 微信绑定登录
         */
        fun uWechatBind(openid:String,unionId:String,accessToken:String,refreshToken:String,expiration:String, cloudCallBack: CloudCallBack<String>): Unit {
            // All five WeChat token fields are sent under their own names; expiration is a String
            // here, so the caller formats it before calling.
            EasyNet.postObject("Wxapp.ymband")
                    .param("openid", openid)
                    .param("unionId", unionId)
                    .param("accessToken", accessToken)
                    .param("refreshToken", refreshToken)
                    .param("expiration", expiration)
                    .execute<String>(cloudCallBack)

        }
        /**
         * 微信登录
         */
        fun uWechatLogin(openid: String, unionId:String, accessToken:String,refreshToken:String,name:String,iconurl:String,
                         unionGender:String,uid:String,deviceId:String, cloudCallBack: CloudCallBack<UserInfoBean>): Unit {
            // Sends the WeChat account and profile fields plus deviceId as device_value, matching
            // login, and reads the reply into UserInfoBean like the other two login helpers.
            EasyNet.postObject("Wxapp.ymlogin")
                .param("openid", openid)
                .param("unionId", unionId)
                .param("accessToken", accessToken)
                .param("refreshToken", refreshToken)
                .param("name", name)
                .param("iconurl", iconurl)
                .param("unionGender", unionGender)
                .param("uid", uid)
                .param("device_value", deviceId)
                .execute<UserInfoBean>(cloudCallBack)

        }
        /**
         * 注册
         */
        fun register(
            username: String, pwd: String, vcode: String, recommender: String,
            cloudCallBack: CloudCallBack<RegisSucc>
        ): Unit {
            // Registration posts to Login.Regacc2 and sends recommender as given, empty or not;
            // the reply is a RegisSucc rather than the UserInfoBean the login helpers return.
            EasyNet.postObject("Login.Regacc2")
                .param("username", username)
                .param("pwd", pwd)
                .param("vcode", vcode)
                .param("recommender", recommender)
                .execute<RegisSucc>(cloudCallBack)

        }
        /**
         * 校验验证码
         */
        fun checkCodePermiss(username: String,  vcode: String,
                              cloudCallBack: CloudCallBack<String>
        ): Unit {
            // The type field is always the literal "08", the same literal getCodeTokenSms sends as
            // tpl.
            EasyNet.postObject("Vcodein.Check")
                .param("type", "08")
                .param("vcode", vcode)
                .execute<String>(cloudCallBack)

        }

        /**
         * Sends note together with the id cid, which goes out under the field name ncid rather
         * than cid; the reply is a plain String.
         */
        fun changenote(note:String, cid:String, cloudCallBack: CloudCallBack<String>): Unit {
            EasyNet.postObject("User.Setnote")
                    .param("ncid", cid)
                    .param("note", note)
                    .execute<String>(cloudCallBack)
        }
        /**
         * 获取验证码
         */
        fun getCode(username: String, tpl:String,cloudCallBack: CloudCallBack<String>): Unit {
            // Vcode.Sendno is the only code request that names the account; getCodeToken and
            // getCodeTokenSms post Vcode.Sendin, which carries tpl alone. tpl is passed through
            // unchanged.
            EasyNet.postObject("Vcode.Sendno")
                .param("username", username)
                .param("tpl", tpl)
                .execute<String>(cloudCallBack)
        }
        /**
         * 获取验证码
         */
        fun getCodeToken(tpl:String,cloudCallBack: CloudCallBack<String>): Unit {
            // Carries only tpl, chosen by the caller, to Vcode.Sendin.
            EasyNet.postObject("Vcode.Sendin")
                .param("tpl", tpl)
                .execute<String>(cloudCallBack)
        }
        /**
         * 获取验证码
         */
        fun getCodeTokenSms(phone:String ,cloudCallBack: CloudCallBack<String>): Unit {
            // Posts the same action with the same single field as getCodeToken, with tpl fixed at
            // "08", so it sends exactly what getCodeToken("08", cloudCallBack) sends.
            EasyNet.postObject("Vcode.Sendin")
                    .param("tpl", "08")
                    .execute<String>(cloudCallBack)
        }
        /**
         * 外卖数据
         */
        fun waimaidata(cloudCallBack: CloudCallBack<WaiData>): Unit {
            // No fields are sent; the whole reply is read into WaiData.
            EasyNet.postObject("Theme.waimai")
                    .execute<WaiData>(cloudCallBack)


        }
        /**
         * 未登录的忘记密码
         */
        fun resetPswNoLogin(username: String, newpwd: String, vcode: String,cloudCallBack: CloudCallBack<String>): Unit {
            // newpwd is sent twice, as newpwd and as repassword, so the confirmation field always
            // equals the new password in what reaches the server.
            EasyNet.postObject("Pwd.Resetpwd")
                .param("username", username)
                .param("newpwd", newpwd)
                .param("vcode", vcode)
                .param("repassword", newpwd)
                .execute<String>(cloudCallBack)
        }

        /**
         * 登录后的忘记密码
         */
        fun resetPswLogin(newpwd: String, vcode: String,cloudCallBack: CloudCallBack<String>): Unit {
            // The logged-in reset sends the same fields minus username, again with repassword
            // copied from newpwd.
            EasyNet.postObject("Pwd.Inresetpwd")
                    .param("newpwd", newpwd)
                    .param("vcode", vcode)
                    .param("repassword", newpwd)
                    .execute<String>(cloudCallBack)
        }

        /**
         * 首页加载
         */
        fun homePageLoad(cloudCallBack: CloudCallBack<HomeBootBean>): Unit {
            // The two boot requests share the HomeBootBean reply type but post different actions,
            // Additional.Firstboot2 here and Additional.devboot in homePageLoad2; neither sends
            // any field.
            EasyNet.postObject("Additional.Firstboot2")
                    .execute<HomeBootBean>(cloudCallBack)
        }
        /**
         * Same reply type as homePageLoad, so one callback type serves either boot action.
         */
        fun homePageLoad2(cloudCallBack: CloudCallBack<HomeBootBean>): Unit {
            EasyNet.postObject("Additional.devboot")
                    .execute<HomeBootBean>(cloudCallBack)
        }

        /**
         * 素材分类列表
         */
        fun materiallist( cloudCallBack: CloudCallBack<NumBean>): Unit {
            // No fields; the categories reply is read into NumBean.
            EasyNet.postObject("Material.cates")
                .execute<NumBean>(cloudCallBack)
        }

        /**
         * 素材列表
         */
        fun materiallistitem( cateid: String, page:String,cloudCallBack: CloudCallBack<ArrayList<MateriItemBean>>): Unit {
            // cateid and page are Strings passed as is; the reply is a bare ArrayList of
            // MateriItemBean rather than a wrapper bean.
            EasyNet.postObject("Material.lists")
                .param("cateid", cateid)
                .param("page", page)
                .execute<ArrayList<MateriItemBean>>(cloudCallBack)
        }
        /**
         * 获取热键
         */
        fun getHomeHotkeys(pl:String ,cloudCallBack: CloudCallBack<HotKeysBean>): Unit {
            // pl is sent under the field name platform.
            EasyNet.postObject("Search.hotkeysnew")
                    .param("platform", pl)
                    .execute<HotKeysBean>(cloudCallBack)
        }
        /**
         * 分享信息
         */
        fun shareinfo(id:String? ,cloudCallBack: CloudCallBack<ShareData>): Unit {
            // id is nullable and goes out under shareid as passed.
            EasyNet.postObject("Share.Infos")
                    .param("shareid", id)
                    .execute<ShareData>(cloudCallBack)
        }
         /**
          * openby and gettkl are passed through unchanged; the reply is read into ChangeData.
          */
         fun changelink(type:String, value:String, openby:String ,gettkl:String,cloudCallBack: CloudCallBack<ChangeData>): Unit {
            // The value argument is sent under the key "val", and tkltype is always "2" whatever
            // the caller passes.
            EasyNet.postObject("Additional.Actlink")
                    .param("type", type)
                    .param("val", value)
                    .param("openby",openby)
                    .param("gettkl",gettkl)
                    .param("tkltype","2")
                    .execute<ChangeData>(cloudCallBack)
        }
        fun waiimg(cloudCallBack: CloudCallBack<ArrayList<WaiImg>>): Unit {
            // The key field is fixed to the literal eleme, and the reply is read as a list of
            // WaiImg.
            EasyNet.postObject("Img.FindImg")
                    .param("key", "eleme")
                    .execute<ArrayList<WaiImg>>(cloudCallBack)
        }
        /**
         * 首页推荐列表接口
         */
        fun getRecommendList(pl:String, page:String,cloudCallBack: CloudCallBack<HomeRecommendList>): Unit {
            // Search.Material backs many list helpers here, and the type field picks which list.
            // This one fixes type to youlike, sends pl as platform with page, and reads a
            // HomeRecommendList.
            EasyNet.postObject("Search.Material")
                    .param("type", "youlike")//type=youlike
                    .param("platform",pl)
                    .param("page", page)
                    .execute<HomeRecommendList>(cloudCallBack)
        }
        /**
         * Same Search.Material action with type db; it sends favoritesid in place of platform.
         */
        fun nicegood(page:String,favoritesid:String,cloudCallBack: CloudCallBack<HomeRecommendList>): Unit {
            EasyNet.postObject("Search.Material")
                    .param("type","db")
                    .param("favoritesid",favoritesid)
                    .param("page",page)
                    .execute<HomeRecommendList>(cloudCallBack)
        }
        /**
         * 二级分类 获取分类列表
         */
        fun otherCateList(listId:String,searchId:String,pl:String,type:String, page:Int,cloudCallBack: CloudCallBack<HomeRecommendList>): Unit {
            // This is the only Search.Material helper where type comes from the caller. page
            // arrives as an Int and is converted with toString, so page 2 is sent as "2". pl,
            // listId and searchId go out as platform, list_id and search_id.
            EasyNet.postObject("Search.Material")
                    .param("type", type)
                    .param("page", page.toString())
                    .param("platform",pl)
                    .param("list_id",listId)
                    .param("search_id",searchId)
                    .execute<HomeRecommendList>(cloudCallBack)
        }
        /**
         * 分类商品列表
         */
        fun cateGoodsList(cateId: String, page: String, cloudCallBack: CloudCallBack<HomeRecommendList>): Unit {
            // Search.Material with type "cate". A top-level cate_id also lists its sub-categories.
            EasyNet.postObject("Search.Material")
                    .param("type", "cate")
                    .param("cate_id", cateId)
                    .param("page", page)
                    .execute<HomeRecommendList>(cloudCallBack)
        }

        /**
         * 相似推荐
         */
        fun getResembleList(platform: String, itemId: String,page:String,  cloudCallBack: CloudCallBack<HomeRecommendList>): Unit {
            // type is resemble, and itemId goes out as itemid alongside page and platform.
            EasyNet.postObject("Search.Material")
                    .param("type", "resemble")
                    .param("itemid",itemId)
                    .param("page", page)
                    .param("platform", platform)
                    .execute<HomeRecommendList>(cloudCallBack)
        }
        /**
         * 热搜
         */
        fun getTimehotList(page: String, cloudCallBack: CloudCallBack<HomeRecommendList>): Unit {
            // The timehot and dayhot helpers both send only type and page. This one reads a
            // HomeRecommendList while getDayhotList reads a SearchResultBean, so their callbacks
            // are not interchangeable.
            EasyNet.postObject("Search.Material")
                    .param("type", "timehot")
                    .param("page",page)
                    .execute<HomeRecommendList>(cloudCallBack)
        }
        /**
         * 搜索结果
         */
        fun getDayhotList(page: String, cloudCallBack: CloudCallBack<SearchResultBean>): Unit {
            // Reply type is SearchResultBean, the same type searchKeyword uses.
            EasyNet.postObject("Search.Material")
                    .param("type", "dayhot")
                    .param("page",page)
                    .execute<SearchResultBean>(cloudCallBack)
        }
        /**
         * 关键词搜索
         */
        fun searchKeyword(keyword: String, platform: String, sort: String, page: String, cloudCallBack: CloudCallBack<SearchResultBean>): Unit {
            // Search.Material with type "keyword". sort is "" (default order), "price_asc",
            // "price_desc" or "sales".
            EasyNet.postObject("Search.Material")
                    .param("type", "keyword")
                    .param("keyword", keyword)
                    .param("platform", platform)
                    .param("sort", sort)
                    .param("page", page)
                    .execute<SearchResultBean>(cloudCallBack)
        }
        /**
         * 精选
         */
        fun firstdata(cloudCallBack: CloudCallBack<FirstData>): Unit {
            // Sends idf fixed to Newfree and takes no input from the caller.
            EasyNet.postObject("Good.lists")
                    .param("idf", "Newfree")
                    .execute<FirstData>(cloudCallBack)
        }
        /**
         * 文章列表
         */
        fun getArticleList(catename: String, page: String, cloudCallBack: CloudCallBack<ArticleListBean>): Unit {
            // catename and page are passed as Strings unchanged.
            EasyNet.postObject("Article.lists")
                .param("catename", catename)
                .param("page", page)
                .execute<ArticleListBean>(cloudCallBack)
        }

        /**
         * 激活有礼
         */
        fun getactivitylist( page: String, cloudCallBack: CloudCallBack<ArticleListBean>): Unit {
            // Reads Activity.lists into ArticleListBean, the same bean getArticleList uses, so one
            // callback type can handle both lists.
            EasyNet.postObject("Activity.lists")
                .param("page", page)
                .execute<ArticleListBean>(cloudCallBack)
        }
        /**
         * 视频
         */
        fun getvideolist( page:String,cloudCallBack: CloudCallBack<VideoBean>): Unit {
            // Sends page with two fixed fields, dev as app and tip as xsjc, and reads the reply
            // into VideoBean.
            EasyNet.postObject("Article.Getdolist")
                .param("page", page)
                .param("dev","app")
                .param("tip","xsjc")
                .execute<VideoBean>(cloudCallBack)
        }
        /**
         * 店铺信息
         */
        fun shopinfo(platform:String,itemid:String,cloudCallBack: CloudCallBack<ShopBean>): Unit {
            // platform and itemid pass through unchanged to Shopinfo.info.
            EasyNet.postObject("Shopinfo.info")
                    .param("platform", platform)
                    .param("itemid",itemid)
                    .execute<ShopBean>(cloudCallBack)
        }
        /**
         * 商品详情
         */
        fun getGoodsinfo(itemid: String, pl: String,cloudCallBack: CloudCallBack<GoodsDetailsBean>): Unit {
            // The builder is kept in request so that cid can be added only when a user is stored;
            // a request made without stored user info carries platform and itemid alone.
            val request = EasyNet.postObject("Detail.goodsinfo")
                    .param("platform", pl)
                    .param("itemid",itemid)
            // hasUserInfo guards readUserInfo, so readUserInfo is called only when user info
            // exists.
            if (UserManager.getInstance().hasUserInfo()){
                // A stored user whose cid is null still gets the field, as an empty string,
                // through the elvis fallback, so every call made with stored user info includes
                // cid.
                request.param("cid",UserManager.getInstance().readUserInfo().cid?:"")
            }
            // The request is sent once, after the optional cid step, so any further field must be
            // added before this call.
            request.execute<GoodsDetailsBean>(cloudCallBack)
        }

        /**
         * 收藏,取消收藏
         */
        fun collection(type: String, itemid: String, platform: String, cloudCallBack: CloudCallBack<String>): Unit {
            // type, itemid and platform are sent as given; the reply is a plain String.
            EasyNet.postObject("Favorites.collection")
                    .param("itemid",itemid)
                    .param("platform",platform)
                    .param("type", type)
                    .execute<String>(cloudCallBack)
        }

        /**
         * 收藏列表
         */
        fun collectionList(page: String,cloudCallBack: CloudCallBack<ArrayList<SelectionProductBean>>): Unit {
            // The reply is a bare ArrayList of SelectionProductBean.
            EasyNet.postObject("Favorites.lists")
                    .param("page",page)
                    .execute<ArrayList<SelectionProductBean>>(cloudCallBack)
        }
        /**
         * 订单反查
         */
        fun orderFind(orderid: String, cloudCallBack: CloudCallBack<GoodsDetailsBean>): Unit {
            // Sends orderid and reads the reply into GoodsDetailsBean, the same bean getGoodsinfo
            // uses.
            EasyNet.postObject("Order.Binding")
                    .param("orderid",orderid)
                    .execute<GoodsDetailsBean>(cloudCallBack)
        }

        /**
         * 首页九宫格
         */
        fun menuNice( cloudCallBack: CloudCallBack<NineData>): Unit {
            // No fields; the reply is read into NineData.
            EasyNet.postObject("Theme.nine")
                    .execute<NineData>(cloudCallBack)
        }


        /**
         * 获取TKL口令
         */
        fun getTKL(itemid: String, platform: String, cloudCallBack: CloudCallBack<TKLBean>): Unit {
            // getTKL and getTKL2 post the same action with the same fields and differ only in
            // come, which is an empty string here and sc in getTKL2.
            EasyNet.postObject("Tkl.getkey")
                    .param("platform", platform)
                    .param("itemid",itemid)
                    .param("come","")
                    .execute<TKLBean>(cloudCallBack)
        }

        /**
         * 获取TKL口令 收藏
         */
        fun getTKL2(itemid: String, platform: String, cloudCallBack: CloudCallBack<TKLBean>): Unit {
            // Identical to getTKL except that come is sc.
            EasyNet.postObject("Tkl.getkey")
                    .param("platform", platform)
                    .param("itemid",itemid)
                    .param("come","sc")
                    .execute<TKLBean>(cloudCallBack)
        }

        /**
         *  领券
         */
        fun getCoupons(itemid: String, platform: String, cloudCallBack: CloudCallBack<CouponsBean>): Unit {
            // Sends itemid and platform to Skip.buylink and reads the reply into CouponsBean.
            EasyNet.postObject("Skip.buylink")
                    .param("itemid",itemid)
                    .param("platform",platform)
                    .execute<CouponsBean>(cloudCallBack)
        }

        /**
         * 分类列表
         */
        fun getCate(cloudCallBack: CloudCallBack<HomeCateBean>): Unit {
            // No fields; the categories reply is read into HomeCateBean.
            EasyNet.postObject("Cate.getcate")
                    .execute<HomeCateBean>(cloudCallBack)
        }

        /**
         * 个人中心数据
         */
        fun getTabMe(cloudCallBack: CloudCallBack<TabMeInfoBean>): Unit {
            // Posts Info.Myinfo2 with no fields and reads the reply into TabMeInfoBean.
            EasyNet.postObject("Info.Myinfo2")
                    .execute<TabMeInfoBean>(cloudCallBack)
        }


        /**
         * 美团
         */
        fun meituan(cloudCallBack: CloudCallBack<MeituData>): Unit {
            // Posts Theme.meituan with no fields and reads the reply into MeituData.
            EasyNet.postObject("Theme.meituan")
                .execute<MeituData>(cloudCallBack)
        }

        /**
         * 取我的二维码 海报等分享数据
         */
        fun getPosters2(cloudCallBack: CloudCallBack<ShareDa>): Unit {
            // Posts Share.qrimg with no fields and reads the reply into ShareDa.
            EasyNet.postObject("Share.qrimg")
                    .execute<ShareDa>(cloudCallBack)
        }

        /**
         * 取邀请海报和二维码链接
         */
        fun getPosters(cloudCallBack: CloudCallBack<SharedPosterBean?>): Unit {
            // Unlike the other helpers, the callback's type argument is nullable,
            // SharedPosterBean?, so the callback is typed to receive a null bean.
            EasyNet.postObject("Share.posters")
                    .execute<SharedPosterBean?>(cloudCallBack)
        }

        /**
         * 获取个人详细信息
         */
        fun getMyInfo(cloudCallBack: CloudCallBack<DetailsInfoBean>): Unit {
            // Posts Info.Detail with no fields and reads the reply into DetailsInfoBean.
            EasyNet.postObject("Info.Detail")
                    .execute<DetailsInfoBean>(cloudCallBack)
        }

        /**
         * 关于我们
         */
        fun aboutUs(cloudCallBack: CloudCallBack<VersionUpdateBean>): Unit {
            // About.vs is read into VersionUpdateBean, while checkupdate posts Version.check and
            // reads UpdataData instead.
            EasyNet.postObject("About.vs")
                    .execute<VersionUpdateBean>(cloudCallBack)
        }

        /**
         * 更新我的信息
         */
        fun updateMyInfo(key: String, value: String, cloudCallBack: CloudCallBack<String>): Unit {
            // key names the field to change and value is its new content. Both are sent as
            // strings, one field per call.
            EasyNet.postObject("Info.Setinfo")
                    .param("key", key)
                    .param("value", value)
                    .execute<String>(cloudCallBack)
        }

        /**
         * 当前提现总金额
         */
        fun ticash(cloudCallBack: CloudCallBack<TiCashResultBean>): Unit {
            // No fields; the reply is read into TiCashResultBean.
            EasyNet.postObject("Capital.ticash")
                    .execute<TiCashResultBean>(cloudCallBack)
        }

        /**
         * 提现
         */
        fun tiQuickly(amount: String, cloudCallBack: CloudCallBack<String>): Unit {
            // amount is sent unchanged as a String under the field name amount.
            EasyNet.postObject("Withdrawal.transfer")
                    .param("amount", amount)
                    .execute<String>(cloudCallBack)
        }

        /**
         * 绑定支付宝
         */
        fun bindAlipay(cnname: String, alipayno: String, cloudCallBack: CloudCallBack<String>): Unit {
            // cnname and alipayno are sent as given to Realname.Alipayno.
            EasyNet.postObject("Realname.Alipayno")
                    .param("cnname", cnname)
                    .param("alipayno", alipayno)
                    .execute<String>(cloudCallBack)
        }

        /**
         * 解除支付宝绑定
         */
        fun unBindAlipay(cloudCallBack: CloudCallBack<String>): Unit {
            // Unbinding posts Withdrawal.close with no fields.
            EasyNet.postObject("Withdrawal.close")
                    .execute<String>(cloudCallBack)
        }

        /**
         * 绑定支付宝回调
         */
        fun alipayToBack(result: String, status: String, cloudCallBack: CloudCallBack<String>): Unit {
            // status goes out under the field name resultStatus, while result keeps its own name.
            EasyNet.postObject("Zhifubao.sq")
                    .param("result", result)
                    .param("resultStatus", status)
                    .execute<String>(cloudCallBack)
        }

        /**
         * 搜索类型
         */
        fun searchtype(platform:String,str:String,cloudCallBack: CloudCallBack<SearchResult>): Unit {
            // platform and str pass unchanged to Fast.format, and the reply is read into
            // SearchResult.
            EasyNet.postObject("Fast.format")
                    .param("platform", platform)
                    .param("str", str)
                    .execute<SearchResult>(cloudCallBack)
        }


        /**
         * 提现搜索 -key
         */
        fun getSearchkey(cloudCallBack: CloudCallBack<ArrayList<MoneyParam>>): Unit {
            // getSearchkey, getSearchkey2, getOrderSearchkey and getOrderSearchkeyEnd all send no
            // fields and read a list of MoneyParam. They differ only in the module of the action:
            // Payment, Credits, Order and Sorder.
            EasyNet.postObject("Payment.Searchkey")
                    .execute<ArrayList<MoneyParam>>(cloudCallBack)
        }
        /**
         * 提现搜索 -key
         */
        fun getSearchkey2(cloudCallBack: CloudCallBack<ArrayList<MoneyParam>>): Unit {
            EasyNet.postObject("Credits.Searchkey")
                    .execute<ArrayList<MoneyParam>>(cloudCallBack)
        }

        /**
         * 通告列表
         */
        fun notelist( type:String,cloudCallBack: CloudCallBack<MessData>): Unit {
            // The builder is held in request so that the type field can be left out.
            val request= EasyNet.postObject("Notice.lists")
            // An empty type omits the field entirely rather than sending type as an empty string;
            // any other value, such as "1", is sent as is.
            if (type!=""){
                request.param("type", type)
            }
                    // Executes whether or not type was added.
                    request.execute<MessData>(cloudCallBack)
        }
        /**
         *订单搜索 -key
         */
        fun getOrderSearchkey(cloudCallBack: CloudCallBack<ArrayList<MoneyParam>>): Unit {
            EasyNet.postObject("Order.Searchkey")
                    .execute<ArrayList<MoneyParam>>(cloudCallBack)
        }

        /**
         *更新
         */
        fun checkupdate(cloudCallBack: CloudCallBack<UpdataData>): Unit {
            // Posts Version.check with no fields and reads the reply into UpdataData.
            EasyNet.postObject("Version.check")
                    .execute<UpdataData>(cloudCallBack)
        }

        fun phonelist(cloudCallBack: CloudCallBack<TelData>): Unit {
            // Posts Credits.Goods with no fields and reads the reply into TelData.
            EasyNet.postObject("Credits.Goods")
                    .execute<TelData>(cloudCallBack)
        }
        /**
         *充话费
         */
        fun tophonenow(goodid:String,cloudCallBack: CloudCallBack<String>): Unit {
            // goodid is sent as given to Credits.exchange.
            EasyNet.postObject("Credits.exchange")
                    .param("goodid",goodid)
                    .execute<String>(cloudCallBack)
        }
        /**
         * 预估订单搜索
         */
        fun getOrderSearchkeyEnd(cloudCallBack: CloudCallBack<ArrayList<MoneyParam>>): Unit {
            EasyNet.postObject("Sorder.Searchkey")
                    .execute<ArrayList<MoneyParam>>(cloudCallBack)
        }

        /**
         * 提现列表
         */
        fun cashList(keyword:String,start_time:String,end_time:String,page:String,map: HashMap<String, String>,cloudCallBack: CloudCallBack<CashListBean>): Unit {
            // Four fixed fields are set first in one chain, then the map adds the caller's extra
            // fields.
            val request = EasyNet.postObject("Payment.lists")
                .param("keyword", keyword)
                .param("start_time", start_time)
                .param("end_time", end_time)
                .param("page", page)
            // Entries are added in HashMap iteration order, which is unspecified, and an empty map
            // adds nothing. Keys become field names unchanged, so a key equal to a fixed field,
            // such as page, reaches param a second time.
            map.entries.forEach {
                request.param(it.key, it.value)
            }
            // No explicit type argument is given; execute's type is inferred as CashListBean from
            // the callback.
            request.execute(cloudCallBack)
        }

        /**
         * 提现列表2
         */
        fun cashList2(start_time:String,end_time:String,page:String,map: HashMap<String, String>,cloudCallBack: CloudCallBack<CashListBean>): Unit {
            // Same fixed-then-map pattern as cashList, but on Credits.lists and without the
            // keyword field.
            val request = EasyNet.postObject("Credits.lists")
                .param("start_time", start_time)
                .param("end_time", end_time)
                .param("page", page)
            // Same merge as cashList: each map entry becomes one more field, and an empty map adds
            // none.
            map.entries.forEach {
                request.param(it.key, it.value)
            }
            request.execute(cloudCallBack)
        }

        /**
         * 粉丝列表
         */
        fun getFansList(page:String,relation:String,cloudCallBack: CloudCallBack<FansListBean>): Unit {
            // page and relation are passed as given to Ally.Fans2.
            EasyNet.postObject("Ally.Fans2")
                .param("page",page)
                .param("relation",relation)
                    .execute<FansListBean>(cloudCallBack)
        }
        /*
         * 粉丝总数
         */
        fun fanCount(cloudCallBack: CloudCallBack<CountFan>): Unit {
            // Posts Ally.Fanstop with no fields and reads the reply into CountFan.
            EasyNet.postObject("Ally.Fanstop")
                    .execute<CountFan>(cloudCallBack)
        }
        /**
         * 我的收益
         */
        fun getProfit(rtype:String,cloudCallBack: CloudCallBack<ProfitInfoBean>): Unit {
            // rtype is sent under the field name platform.
            EasyNet.postObject("Capital.info")
                .param("platform",rtype)
                    .execute<ProfitInfoBean>(cloudCallBack)
        }
        /**
         * 我的收益
         */
        fun getProfitTop(cloudCallBack: CloudCallBack<ProfitTopBean>): Unit {
            // Posts Capital.top with no fields and reads the reply into ProfitTopBean.
            EasyNet.postObject("Capital.top")
                    .execute<ProfitTopBean>(cloudCallBack)
        }

        /**
         * 订单列表
         */
        fun getOrderList(page:String,keyword: String, type: String, status: String, start_time: String, end_time: String, map: HashMap<String, String>,cloudCallBack: CloudCallBack<OrderListBean>): Unit {
            // Six fixed fields are set in one chain, then the caller's map is merged in, the same
            // way cashList does it.
            val request = EasyNet.postObject("Order.GetOrders")
                .param("keyword", keyword)
                .param("type", type)
                .param("status", status)
                .param("start_time", start_time)
                .param("end_time", end_time)
                .param("page",page)
            // Map keys become field names unchanged; an empty map leaves just the six fixed
            // fields.
            map.entries.forEach {
                request.param(it.key, it.value)
            }
            // The type argument is inferred as OrderListBean from the callback.
            request.execute(cloudCallBack)
        }
        /**
         * 订单列表
         */
        fun getendorder(page:String,keyword: String, start_time: String, map: HashMap<String, String>,cloudCallBack: CloudCallBack<PayOrderbean>): Unit {

            // Before the map, only keyword, start_time and page are sent; unlike getOrderList
            // there is no end_time, type or status field.
            val request = EasyNet.postObject("Sorder.SelOrders")
                    .param("keyword", keyword)
                    .param("start_time", start_time)
                    .param("page",page)
            // Each entry becomes one more field, in unspecified HashMap order.
            map.entries.forEach {
                request.param(it.key, it.value)
            }
            // The type argument is inferred as PayOrderbean from the callback.
            request.execute(cloudCallBack)
        }
    }
}
