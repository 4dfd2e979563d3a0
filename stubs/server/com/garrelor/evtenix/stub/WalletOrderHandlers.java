/*
 * Part of the stand-in backend (see BackendServer): the wallet, orders, fees and the points mall.
 * Content tables come from stubs/server/wallet-order-seed.json; what the app posts is kept.
 *
 * 萌豆 (md) live in batches ("mdbatches": userid, bal left, starttime, endtime, "0" for no end): the
 * balance is what the unexpired batches hold (kept on the user's "md" as well, which the personal
 * centre shows), spending takes from the batch that ends first, and each move is logged in "mdlogs".
 * Points are the user's rows in "credits" (credits signed, type "0" earned, "1" spent). The pay
 * password (MD5 as the app sends it) is the user's "paypasswd"; a checked password allows one
 * deduction or reward ("payauth"). Orders ("orders": stat 0 unpaid, 1 paid, 2 cancelled, 3 refunding,
 * 5 a paid service whose end date has passed) are made by settlement from the fee's price; one paid
 * wholly with 萌豆 or points is paid at once, one paid through Alipay, WeChat or UnionPay stays
 * unpaid until that channel's notice (payNoticet, which only a test sends) says it was paid. A paid
 * live-video fee opens live viewing ("liveorders"), a paid recharge adds a batch of 萌豆. A gift
 * ("gifts") given to a teacher is paid in 萌豆 and kept with the anecdote's rewards ("storyrewards").
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.garrelor.evtenix.stub.BackendServer.str;
import static com.garrelor.evtenix.stub.HomeHandlers.day;
import static com.garrelor.evtenix.stub.HomeHandlers.now;
import static com.garrelor.evtenix.stub.HomeHandlers.one;

class WalletOrderHandlers {
    /** 萌豆 and points that pay one yuan. */
    static final int MD_PER_YUAN = 10;
    static final int POINTS_PER_YUAN = 100;
    /** Fee kinds: live video (per month or combo), a recharge of 萌豆, a term's service. */
    static final String VIDEO = "1001";
    static final String RECHARGE = "1006";
    static final String SERVICE = "1007";

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.walletOrderSeed", "stubs/server/wallet-order-seed.json")));
        for (JsonElement u : s.table("users")) {
            md(s, u.getAsJsonObject());
        }
        registerWallet(s);
        registerPassword(s);
        registerOrders(s);
    }

    private static void registerWallet(final BackendServer s) {
        // 509119 my wallet: 萌豆 and points, their rule pages (docs of home-seed.json), whether a pay password is still to set
        s.on("mobile/member/teacher2.do?509119_210", r -> {
            JsonObject u = user(r);
            JsonObject w = new JsonObject();
            w.addProperty("md", String.valueOf(md(s, u)));
            w.addProperty("integral", String.valueOf(points(s, str(u, "userid"))));
            w.addProperty("mdurl", str(s.find("docs", "name", "mdrule"), "url"));
            w.addProperty("integralurl", str(s.find("docs", "name", "integralrule"), "url"));
            w.addProperty("flag", str(u, "paypasswd") == null ? "1" : "0");
            JsonObject next = null;
            for (JsonObject b : batches(s, str(u, "userid"), false)) {
                if (!"0".equals(str(b, "endtime")) && (next == null || str(b, "endtime").compareTo(str(next, "endtime")) < 0)) {
                    next = b;
                }
            }
            w.addProperty("memo", next == null ? "" : str(next, "bal") + "萌豆将于" + str(next, "endtime") + "过期");
            return one(w);
        });
        // 509110 points detail: the balance and what earned or spent them, newest first
        s.on("mobile/member/teacher2.do?509110_210", r -> {
            JsonObject u = user(r);
            JsonArray handles = new JsonArray();
            for (JsonElement e : newest(s.select("credits", "userid", str(u, "userid")))) {
                JsonObject c = e.getAsJsonObject();
                JsonObject h = new JsonObject();
                h.addProperty("typename", str(c, "explain"));
                h.addProperty("memo", str(c, "usrtime"));
                h.addProperty("bal", ("0".equals(str(c, "type")) ? "+" : "") + str(c, "credits"));
                handles.add(h);
            }
            JsonObject d = new JsonObject();
            d.addProperty("bal", String.valueOf(points(s, str(u, "userid"))));
            d.add("handles", r.page(handles));
            return one(d);
        });
        // 509111 萌豆 detail: the batches still to use, the expired ones and the moves, newest first, each a page at a time
        s.on("mobile/member/teacher2.do?509111_210", r -> {
            JsonObject u = user(r);
            md(s, u);
            JsonArray balances = new JsonArray();
            JsonArray invalids = new JsonArray();
            for (JsonElement e : s.select("mdbatches", "userid", str(u, "userid"))) {
                JsonObject b = e.getAsJsonObject();
                if (BackendServer.parse(str(b, "bal"), 0) > 0) {
                    (expired(s, b) ? invalids : balances).add(batchRow(b));
                }
            }
            JsonObject d = new JsonObject();
            d.add("balances", r.page(balances));
            d.add("invalids", r.page(invalids));
            d.add("handles", r.page(newest(s.select("mdlogs", "userid", str(u, "userid")))));
            return one(d);
        });
        // 602103 the points mall's credit history, newest first, a page at a time
        s.on("mobile/duiba.do?602103", r -> r.page(newest(s.select("credits", "userid", r.head("userid")))));
        // 513110 what 萌豆 can be bought, with the balance
        s.on("mobile/payment.do?513110_210", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("curbal", String.valueOf(md(s, user(r))));
            d.addProperty("info", "1元可买" + MD_PER_YUAN + "萌豆，萌豆可抵扣缴费和送礼");
            JsonArray grows = new JsonArray();
            for (JsonElement e : s.table("rechargeoptions")) {
                grows.add(option(e.getAsJsonObject()));
            }
            d.add("grows", grows);
            return one(d);
        });
        // 513111 the trades between points and 萌豆, with both balances
        s.on("mobile/payment.do?513111_210", r -> {
            JsonObject u = user(r);
            JsonObject d = new JsonObject();
            d.addProperty("curbal", String.valueOf(md(s, u)));
            d.addProperty("integral", String.valueOf(points(s, str(u, "userid"))));
            d.addProperty("info", "兑换后即时到账");
            JsonArray grows = new JsonArray();
            JsonArray integrals = new JsonArray();
            for (JsonElement e : s.table("exchangeoptions")) {
                ("3".equals(str(e.getAsJsonObject(), "type")) ? grows : integrals).add(option(e.getAsJsonObject()));
            }
            d.add("grows", grows);
            d.add("integrals", integrals);
            return one(d);
        });
        // 801002 a trade: type 3 gives points for 萌豆, type 2 萌豆 for points; growcode_v is what is given
        s.on("mobile/common/webserver.do?toserver#801002", r -> {
            JsonObject u = user(r);
            JsonObject o = null;
            for (JsonElement e : s.select("exchangeoptions", "type", r.str("type"))) {
                if (BackendServer.parse(str(e.getAsJsonObject(), "value"), -1) == (int) Double.parseDouble(r.str("growcode_v"))) {
                    o = e.getAsJsonObject();
                }
            }
            if (o == null) {
                throw new BackendServer.Failure("PY0101", "没有这个兑换项");
            }
            int give = BackendServer.parse(str(o, "value"), 0);
            int gain = BackendServer.parse(str(o, "gain"), 0);
            String userid = str(u, "userid");
            if ("3".equals(str(o, "type"))) {
                if (points(s, userid) < give) {
                    throw new BackendServer.Failure("PY0102", "积分不足");
                }
                credit(s, userid, -give, "兑换萌豆");
                addMd(s, u, gain, "积分兑换", str(o, "growname"));
            } else {
                spendMd(s, u, give, "兑换积分", str(o, "growname"));
                credit(s, userid, gain, "萌豆兑换");
            }
            JsonObject result = new JsonObject();
            result.addProperty("r_value", gain);
            return one(result);
        });
        // 514142 the gifts one can give, the 萌豆 balance and how much points may take off
        s.on("mobile/zj/zjmanagerv4.do?514142_210", r -> {
            JsonObject u = user(r);
            JsonObject d = new JsonObject();
            d.addProperty("curbal", md(s, u));
            d.add("grownames", s.table("gifts"));
            JsonArray grows = new JsonArray();
            int pts = points(s, str(u, "userid"));
            grows.add(deduction("0", pts / (POINTS_PER_YUAN / MD_PER_YUAN), "可用" + pts + "积分抵扣"));
            d.add("grows", grows);
            return one(d);
        });
        // 403004 a reward: bal gifts of growcode for the content cid, paid with 萌豆 (flag2 "0": points help)
        s.on("mobile/common/webserver.do?toserver#403004", r -> {
            JsonObject u = user(r);
            takeAuth(u);
            JsonObject gift = s.find("gifts", "growcode", r.str("growcode"));
            int count = BackendServer.parse(r.str("bal"), 0);
            if (gift == null || count <= 0) {
                throw new BackendServer.Failure("PY0201", "请选择礼物");
            }
            int cost = BackendServer.parse(str(gift, "value"), 0) * count;
            if ("0".equals(r.str("flag2"))) {
                int byPoints = Math.min(cost, points(s, str(u, "userid")) / (POINTS_PER_YUAN / MD_PER_YUAN));
                credit(s, str(u, "userid"), -byPoints * (POINTS_PER_YUAN / MD_PER_YUAN), "送礼抵扣");
                cost -= byPoints;
            }
            spendMd(s, u, cost, "送礼", count + "个" + str(gift, "growname"));
            JsonObject reward = new JsonObject();
            reward.addProperty("rewardid", Integer.parseInt(s.newId()));
            reward.addProperty("cid", BackendServer.parse(r.str("cid"), 0));
            reward.addProperty("ctype", r.str("ctype"));
            reward.addProperty("userid", BackendServer.parse(str(u, "userid"), 0));
            reward.addProperty("username", str(u, "username"));
            reward.addProperty("usertypecode", str(u, "usertypecode"));
            reward.addProperty("rolecode", BackendServer.parse(str(u, "rolecode"), 0));
            reward.addProperty("picname", str(u, "picname"));
            reward.addProperty("content", "送出" + count + "个" + str(gift, "growname"));
            reward.addProperty("infotime", now(s));
            reward.addProperty("tks", "0");
            s.table("6".equals(r.str("ctype")) ? "storyrewards" : "rewards").add(reward);
            return new JsonArray();
        });
    }

    private static void registerPassword(final BackendServer s) {
        // 601053 sets the pay password once the mobile's code (kind 8) has been checked
        s.on("mobile/common/webserver.do?toserver#601053", r -> {
            JsonObject u = user(r);
            if (!s.takeCheckedCode(str(u, "mobile"))) {
                throw new BackendServer.Failure("PW0101", "请先验证手机号");
            }
            setPassword(u, r.str("paypasswdnew"));
            return new JsonArray();
        });
        // 601054 changes the pay password, given the old one
        s.on("mobile/common/webserver.do?toserver#601054", r -> {
            JsonObject u = user(r);
            checkPassword(u, r.str("paypasswd"));
            setPassword(u, r.str("paypasswdnew"));
            return new JsonArray();
        });
        // 601051 checks the pay password; a right one allows the next deduction or reward
        s.on("mobile/common/webserver.do?toserver#601051", r -> {
            JsonObject u = user(r);
            checkPassword(u, r.str("paypasswd"));
            u.addProperty("payauth", "1");
            return new JsonArray();
        });
    }

    private static void registerOrders(final BackendServer s) {
        // pay: the fees of the child the message head names (the app's current child), with the day each is paid
        // up to ("" unpaid)
        s.on("mobile/payment.do?pay", r -> {
            JsonArray out = new JsonArray();
            JsonObject st = s.find("students", "studentcode", r.head("studentcode"));
            if (st != null) {
                for (JsonElement e : s.table("payitems")) {
                    JsonObject fee = e.getAsJsonObject().deepCopy();
                    fee.addProperty("studentcode", str(st, "studentcode"));
                    fee.addProperty("studentname", str(st, "studentname"));
                    String end = paidUntil(s, str(st, "studentcode"), str(fee, "paykindcode"));
                    fee.addProperty("enddate", end == null ? "" : end);
                    out.add(fee);
                }
            }
            return r.page(out);
        });
        // feeinfo (513101): a fee's price for a child, from when it would run, and what 萌豆 or points take off
        s.on("mobile/payment.do?feeinfo", r -> {
            JsonObject u = user(r);
            JsonObject st = s.find("students", "studentcode", r.str("studentcode"));
            JsonObject price = s.find("prices", "paykindcode", r.str("paykindcode"));
            if (st == null || price == null) {
                throw new BackendServer.Failure("PY0301", "没有这项缴费");
            }
            JsonObject d = price.deepCopy();
            d.addProperty("studentname", str(st, "studentname"));
            d.addProperty("picname", str(st, "picname"));
            d.addProperty("begdate", begin(s, str(st, "studentcode"), r.str("paykindcode")));
            int mdNow = md(s, u);
            int pts = points(s, str(u, "userid"));
            JsonArray grows = new JsonArray();
            grows.add(deduction("1", (double) mdNow / MD_PER_YUAN, "可用" + mdNow + "萌豆抵扣" + money((double) mdNow / MD_PER_YUAN) + "元"));
            grows.add(deduction("0", (double) pts / POINTS_PER_YUAN, "可用" + pts + "积分抵扣" + money((double) pts / POINTS_PER_YUAN) + "元"));
            d.add("grows", grows);
            return one(d);
        });
        // settlement (513102): makes the order from the fee's price; channel 9 (points) or 10 (萌豆) pays it all
        s.on("mobile/payment.do?settlement", r -> one(settle(s, r)));
        // orderList (5131005): the user's orders of a status ("" all), newest first
        s.on("mobile/payment.do?orderList", r -> {
            JsonArray out = new JsonArray();
            String status = r.str("status");
            for (JsonElement e : newest(s.select("orders", "userid", r.head("userid")))) {
                JsonObject o = view(s, e.getAsJsonObject());
                if (status == null || status.isEmpty() || status.equals(str(o, "stat"))) {
                    out.add(o);
                }
            }
            return r.page(out);
        });
        // orderDetail (513106): one of the user's orders
        s.on("mobile/payment.do?orderDetail", r -> one(view(s, order(s, r))));
        // orderCance (513104): cancels an unpaid order, giving back what 萌豆 or points it took
        s.on("mobile/payment.do?orderCance", r -> {
            JsonObject o = order(s, r);
            if (!"0".equals(str(o, "stat"))) {
                throw new BackendServer.Failure("PY0401", "订单已支付，不能取消");
            }
            if ("1".equals(str(o, "dendone"))) {
                giveBack(s, o, "取消订单");
            }
            o.addProperty("stat", "2");
            o.addProperty("ispay", "0");
            return new JsonArray();
        });
        // payCance (513107): asks a refund of a paid order still in effect
        s.on("mobile/payment.do?payCance", r -> {
            JsonObject o = order(s, r);
            if (!"1".equals(str(view(s, o), "stat")) || !"1".equals(str(o, "iseffect"))) {
                throw new BackendServer.Failure("PY0402", "该订单不能退款");
            }
            o.addProperty("stat", "3");
            return new JsonArray();
        });
        // 513113 takes an order's 萌豆 or points after the pay password was checked; paid wholly, it is paid
        s.on("mobile/payment.do?513113_210", r -> {
            JsonObject o = order(s, r);
            JsonObject u = user(r);
            takeAuth(u);
            if (!"0".equals(str(o, "stat"))) {
                throw new BackendServer.Failure("PY0501", "订单不是待付款状态");
            }
            if (str(o, "dentype") != null && !"1".equals(str(o, "dendone"))) {
                int amount = BackendServer.parse(str(o, "denamount"), 0);
                if ("4".equals(str(o, "dentype"))) {
                    spendMd(s, u, amount, "缴费", str(o, "content"));
                } else {
                    if (points(s, str(u, "userid")) < amount) {
                        throw new BackendServer.Failure("PY0102", "积分不足");
                    }
                    credit(s, str(u, "userid"), -amount, "缴费抵扣");
                }
                o.addProperty("dendone", "1");
            }
            if ("1".equals(str(o, "skiptype"))) {
                paid(s, o);
            }
            return new JsonArray();
        });
        // payNoticet: the payment channel's notice that it took the rest of an order (sent by tests only)
        s.onOpen("mobile/payment.do?payNoticet", r -> {
            JsonObject o = s.find("orders", "transno", r.str("transno"));
            if (o == null || !"0".equals(str(o, "stat"))) {
                throw new BackendServer.Failure("PY0601", "没有待付款的订单");
            }
            if ("2".equals(str(o, "skiptype")) && !"1".equals(str(o, "dendone"))) {
                throw new BackendServer.Failure("PY0602", "抵扣未完成");
            }
            paid(s, o);
            return new JsonArray();
        });
    }

    /** Makes an order from what the app sent: the price, months or combo, deduction and channel. */
    private static JsonObject settle(BackendServer s, BackendServer.Request r) {
        JsonObject u = user(r);
        String kind = r.str("paykindcode");
        String channel = r.str("paychannel") == null ? "" : r.str("paychannel");
        JsonObject o = new JsonObject();
        double amount;
        if (RECHARGE.equals(kind)) {
            JsonObject opt = s.find("rechargeoptions", "growcode", r.str("basepriceid"));
            if (opt == null) {
                throw new BackendServer.Failure("PY0301", "请选择充值金额");
            }
            amount = Double.parseDouble(str(opt, "value"));
            o.addProperty("content", str(opt, "growname"));
            o.addProperty("mdgain", BackendServer.parse(str(opt, "md"), 0));
            o.addProperty("paykindname", "萌豆充值");
            o.addProperty("iseffect", "0");
        } else {
            JsonObject st = s.find("students", "studentcode", r.str("studentcode"));
            JsonObject price = s.find("prices", "paykindcode", kind);
            if (st == null || price == null) {
                throw new BackendServer.Failure("PY0301", "没有这项缴费");
            }
            o.addProperty("studentcode", str(st, "studentcode"));
            o.addProperty("studentname", str(st, "studentname"));
            o.addProperty("paykindname", str(s.find("payitems", "paykindcode", kind), "paykindname"));
            o.addProperty("content", str(price, "content"));
            o.addProperty("iseffect", "1");
            String begin = begin(s, str(st, "studentcode"), kind);
            if (VIDEO.equals(kind)) {
                int months = (int) Double.parseDouble(r.str("dislinds") == null ? "0" : r.str("dislinds"));
                amount = Double.parseDouble(str(price, "disamt")) * months;
                String combo = r.str("disbaserlatid");
                if (combo != null && !"0".equals(combo)) {
                    JsonObject c = null;
                    for (JsonElement e : price.getAsJsonArray("discounts")) {
                        if (combo.equals(str(e.getAsJsonObject(), "disbaserlatid"))) {
                            c = e.getAsJsonObject();
                        }
                    }
                    if (c == null) {
                        throw new BackendServer.Failure("PY0302", "没有这个套餐");
                    }
                    months = BackendServer.parse(str(c, "num"), 0);
                    amount = Double.parseDouble(str(c, "disamt"));
                    o.addProperty("content", str(price, "content") + "（" + str(c, "content") + "）");
                }
                if (months <= 0) {
                    throw new BackendServer.Failure("PY0303", "请选择缴费月数");
                }
                o.addProperty("begdate", begin);
                o.addProperty("enddate", addMonths(begin, months));
            } else {
                amount = Double.parseDouble(str(price, "disamt"));
                o.addProperty("semestername", str(price, "semestername"));
                o.addProperty("begdate", begin);
            }
        }
        // dntype 0 takes points, 1 萌豆, up to the amount; channel 9 / 10 says they pay it all
        double taken = 0;
        String dntype = r.str("dntype");
        if ("0".equals(dntype) || "1".equals(dntype)) {
            int rate = "1".equals(dntype) ? MD_PER_YUAN : POINTS_PER_YUAN;
            int have = "1".equals(dntype) ? md(s, u) : points(s, str(u, "userid"));
            int units = (int) Math.min(have, Math.ceil(amount * rate));
            taken = Math.min(amount, (double) units / rate);
            o.addProperty("dentype", "1".equals(dntype) ? "4" : "3");
            o.addProperty("denamount", units);
            o.addProperty("denmoney", money(taken));
        }
        boolean wholly = "9".equals(channel) || "10".equals(channel);
        if (wholly && taken < amount) {
            throw new BackendServer.Failure("PY0304", "1".equals(dntype) ? "萌豆不足" : "积分不足");
        }
        String id = s.newId();
        o.addProperty("orderid", "DD" + id);
        o.addProperty("transno", "TN" + id);
        o.addProperty("userid", str(u, "userid"));
        o.addProperty("paykindcode", kind);
        o.addProperty("orderamt", amount);
        o.addProperty("thdpartymone", money(amount - taken));
        o.addProperty("paychannel", channel);
        // a channel with 萌豆 (3-5) or points (6-8) takes them after the pay password, then the rest
        o.addProperty("skiptype", wholly ? "1" : channel.matches("[3-8]") ? "2" : "0");
        o.addProperty("stat", "0");
        o.addProperty("ispay", "1");
        o.addProperty("ordertime", now(s));
        o.addProperty("sign", "out_trade_no=" + "TN" + id + "&total_fee=" + money(amount - taken));
        o.addProperty("appid", "wx-stand-in");
        o.addProperty("partnerid", "stand-in");
        o.addProperty("prepayid", "PP" + id);
        o.addProperty("packageValue", "Sign=WXPay");
        o.addProperty("noncestr", "N" + id);
        o.addProperty("timestamp", String.valueOf(s.now() / 1000));
        o.addProperty("remark", "请在24小时内完成支付");
        s.table("orders").add(o);
        return o;
    }

    /** An order is paid: a live-video fee opens live viewing, a recharge adds its 萌豆. */
    private static void paid(BackendServer s, JsonObject o) {
        o.addProperty("stat", "1");
        o.addProperty("ispay", "0");
        o.addProperty("paytime", now(s));
        if (VIDEO.equals(str(o, "paykindcode"))) {
            JsonObject live = new JsonObject();
            live.addProperty("userid", str(o, "userid"));
            live.addProperty("studentcode", str(o, "studentcode"));
            live.addProperty("orderid", str(o, "orderid"));
            live.addProperty("enddate", str(o, "enddate"));
            s.table("liveorders").add(live);
        } else if (RECHARGE.equals(str(o, "paykindcode"))) {
            addMd(s, s.user(str(o, "userid")), BackendServer.parse(str(o, "mdgain"), 0), "充值", str(o, "content"));
        }
    }

    /** Gives back the 萌豆 or points an order took. */
    private static void giveBack(BackendServer s, JsonObject o, String why) {
        int amount = BackendServer.parse(str(o, "denamount"), 0);
        if ("4".equals(str(o, "dentype"))) {
            addMd(s, s.user(str(o, "userid")), amount, why, str(o, "orderid"));
        } else {
            credit(s, str(o, "userid"), amount, why);
        }
        o.addProperty("dendone", "0");
    }

    /** The order as the app reads it: a paid service past its end date shows as expired (5). */
    private static JsonObject view(BackendServer s, JsonObject o) {
        JsonObject v = o.deepCopy();
        if ("1".equals(str(o, "stat")) && str(o, "enddate") != null && str(o, "enddate").compareTo(day(s)) < 0) {
            v.addProperty("stat", "5");
            v.addProperty("endtime", str(o, "enddate"));
        }
        return v;
    }

    /** The signed-in user's order named in the request. */
    private static JsonObject order(BackendServer s, BackendServer.Request r) {
        JsonObject o = s.find("orders", "orderid", r.str("orderid"));
        if (o == null || !str(o, "userid").equals(r.head("userid"))) {
            throw new BackendServer.Failure("PY0400", "订单不存在");
        }
        return o;
    }

    /** The last day a child's paid fee of that kind runs to, or null. */
    private static String paidUntil(BackendServer s, String studentcode, String kind) {
        String end = null;
        for (JsonElement e : s.select("orders", "studentcode", studentcode)) {
            JsonObject o = e.getAsJsonObject();
            String d = str(o, "enddate") == null ? str(o, "begdate") : str(o, "enddate");
            if (kind.equals(str(o, "paykindcode")) && "1".equals(str(o, "stat")) && d != null && (end == null || d.compareTo(end) > 0)) {
                end = d;
            }
        }
        return end;
    }

    /** A new fee runs from today, or from where the one already paid ends. */
    private static String begin(BackendServer s, String studentcode, String kind) {
        String end = paidUntil(s, studentcode, kind);
        return end != null && VIDEO.equals(kind) && end.compareTo(day(s)) > 0 ? end : day(s);
    }

    private static JsonObject user(BackendServer.Request r) {
        JsonObject u = r.user();
        if (u == null) {
            throw new BackendServer.Failure("US0100", "用户不存在");
        }
        return u;
    }

    private static void setPassword(JsonObject u, String passwd) {
        if (passwd == null || passwd.isEmpty()) {
            throw new BackendServer.Failure("PW0102", "请输入支付密码");
        }
        u.addProperty("paypasswd", passwd);
    }

    private static void checkPassword(JsonObject u, String passwd) {
        if (str(u, "paypasswd") == null) {
            throw new BackendServer.Failure("PW0103", "请先设置支付密码");
        }
        if (!str(u, "paypasswd").equals(passwd)) {
            throw new BackendServer.Failure("PW0104", "支付密码错误");
        }
    }

    /** Uses up the pay password check that allows one payment. */
    private static void takeAuth(JsonObject u) {
        if (!"1".equals(str(u, "payauth"))) {
            throw new BackendServer.Failure("PW0105", "请先验证支付密码");
        }
        u.remove("payauth");
    }

    // ---- 萌豆 and points ----

    /** The unexpired 萌豆 of a user, kept on the user's md as well. */
    static int md(BackendServer s, JsonObject u) {
        int total = 0;
        for (JsonObject b : batches(s, str(u, "userid"), false)) {
            total += BackendServer.parse(str(b, "bal"), 0);
        }
        u.addProperty("md", String.valueOf(total));
        return total;
    }

    private static List<JsonObject> batches(BackendServer s, String userid, boolean withExpired) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.select("mdbatches", "userid", userid)) {
            JsonObject b = e.getAsJsonObject();
            if (BackendServer.parse(str(b, "bal"), 0) > 0 && (withExpired || !expired(s, b))) {
                out.add(b);
            }
        }
        return out;
    }

    private static boolean expired(BackendServer s, JsonObject b) {
        return !"0".equals(str(b, "endtime")) && str(b, "endtime").compareTo(day(s)) < 0;
    }

    private static void addMd(BackendServer s, JsonObject u, int amount, String type, String memo) {
        JsonObject b = new JsonObject();
        b.addProperty("batchid", s.newId());
        b.addProperty("userid", str(u, "userid"));
        b.addProperty("bal", amount);
        b.addProperty("amount", amount);
        b.addProperty("memo", memo);
        b.addProperty("starttime", day(s));
        b.addProperty("endtime", "0");
        s.table("mdbatches").add(b);
        log(s, u, type, memo, "+" + amount);
        md(s, u);
    }

    /** Takes 萌豆 from the batches that end first; too few refuses. */
    private static void spendMd(BackendServer s, JsonObject u, int amount, String type, String memo) {
        if (md(s, u) < amount) {
            throw new BackendServer.Failure("PY0103", "萌豆不足");
        }
        List<JsonObject> open = batches(s, str(u, "userid"), false);
        open.sort((a, b) -> end(a).compareTo(end(b)));
        int left = amount;
        for (JsonObject b : open) {
            int take = Math.min(left, BackendServer.parse(str(b, "bal"), 0));
            b.addProperty("bal", BackendServer.parse(str(b, "bal"), 0) - take);
            left -= take;
        }
        log(s, u, type, memo, "-" + amount);
        md(s, u);
    }

    private static String end(JsonObject b) {
        return "0".equals(str(b, "endtime")) ? "9999-12-31" : str(b, "endtime");
    }

    private static void log(BackendServer s, JsonObject u, String type, String memo, String bal) {
        JsonObject l = new JsonObject();
        l.addProperty("userid", str(u, "userid"));
        l.addProperty("typename", type);
        l.addProperty("memo", memo);
        l.addProperty("bal", bal);
        l.addProperty("infotime", now(s));
        s.table("mdlogs").add(l);
    }

    static int points(BackendServer s, String userid) {
        int total = 0;
        for (JsonElement e : s.select("credits", "userid", userid)) {
            total += BackendServer.parse(str(e.getAsJsonObject(), "credits"), 0);
        }
        return total;
    }

    /** A points row: earned (type 0) or spent (type 1, negative). */
    static void credit(BackendServer s, String userid, int credits, String explain) {
        JsonObject c = new JsonObject();
        c.addProperty("userid", userid);
        c.addProperty("credits", String.valueOf(credits));
        c.addProperty("type", credits >= 0 ? "0" : "1");
        c.addProperty("explain", explain);
        c.addProperty("usrtime", now(s));
        s.table("credits").add(c);
    }

    // ---- rows ----

    private static JsonObject batchRow(JsonObject b) {
        JsonObject row = new JsonObject();
        row.addProperty("bal", str(b, "bal"));
        row.addProperty("memo", str(b, "memo"));
        row.addProperty("starttime", "0".equals(str(b, "endtime")) ? "0" : str(b, "starttime"));
        row.addProperty("endtime", str(b, "endtime"));
        return row;
    }

    private static JsonObject option(JsonObject o) {
        JsonObject row = new JsonObject();
        row.addProperty("value", Double.parseDouble(str(o, "value")));
        row.addProperty("growname", str(o, "growname"));
        row.addProperty("growcode", BackendServer.parse(str(o, "growcode"), 0));
        return row;
    }

    private static JsonObject deduction(String type, double money, String info) {
        JsonObject d = new JsonObject();
        d.addProperty("type", type);
        d.addProperty("money", money);
        d.addProperty("value", money);
        d.addProperty("info", info);
        return d;
    }

    private static JsonArray newest(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static String money(double yuan) {
        return new DecimalFormat("0.##").format(yuan);
    }

    private static String addMonths(String day, int months) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day));
            c.add(Calendar.MONTH, months);
            return f.format(c.getTime());
        } catch (ParseException e) {
            throw new BackendServer.Failure("PY0305", "日期有误");
        }
    }
}
