// Stand-in for the app's backend: device service fees, pay orders and the pay-service module's calls
// of FarmServer. The real server commands the farm's machines and asks the payment provider; this
// one keeps orders in memory and counts an order paid only once the provider is said to report it
// (FarmServer.providerPaid).
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;

import server.FarmServer.*;
import server.State.*;

import static server.FarmServer.*;

final class Payments {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int SERVICE_MONTH = 24;

    private Payments() {
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    static int num(Object o) {
        try {
            return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数错误");
        }
    }

    /** A host (type 0) or camera (type 1) of the user as {host, camera or null}. */
    static Object[] device(User u, int type, String serial) {
        if (type == 0) return new Object[]{Devices.host(u, serial), null};
        if (type != 1) throw new Fail("设备类型错误");
        Host h = Devices.camHost(u, serial);
        return new Object[]{h, Devices.cam(h, serial)};
    }

    static LocalDate end(Object[] d) {
        return d[1] != null ? ((Camera) d[1]).end : ((Host) d[0]).end;
    }

    /** Price in fen: ten monthly prices a year, as the app counts it. */
    static int fee(int type, int months) {
        int unit = type == 1 ? 30 : 12;
        return (months / 12 * unit * 10 + months % 12 * unit) * 100;
    }

    static void charge(List<Object> out, String name, String id, String no, int type, String last, LocalDate end) {
        LocalDate today = LocalDate.now();
        out.add(m("deviceName", name, "deviceId", id, "deviceNo", no, "deviceType", type, "lastPayTime", last,
                "useStartTime", last, "useEndTime", end.toString(), "today", today.toString(),
                "arrearsStatus", end.isBefore(today) ? 2 : 0, "money", 0));
    }

    static void pay(User u, Order o) {
        for (Detail d : o.details) {
            Object[] dev = device(u, d.deviceType, d.deviceNo);
            LocalDate from = end(dev).isBefore(LocalDate.now()) ? LocalDate.now() : end(dev), to = from.plusMonths(d.months);
            if (dev[1] != null) {
                ((Camera) dev[1]).end = to;
                ((Camera) dev[1]).lastPay = LocalDate.now().toString();
            } else {
                ((Host) dev[0]).end = to;
                ((Host) dev[0]).lastPay = LocalDate.now().toString();
            }
            d.useEndTime = to + " 00:00:00";
        }
        o.status = 1;
        o.payTime = now();
    }

    static Map<String, Object> expire(User u, boolean numeric) {
        long days = ChronoUnit.DAYS.between(LocalDate.now(), u.serviceEnd);
        String status = days < 0 ? "-1" : days <= 7 ? "1" : "0";
        return m("userId", u.phone, "userName", u.realname, "expireTime", u.serviceEnd.toString(), "expiredDays", Math.max(0, days),
                "startTime", u.serviceStart.toString(), "expireStatus", numeric ? (Object) Integer.parseInt(status) : status);
    }

    /** {total, pay} in fen for the pay module's service months. */
    static int[] price(int months) {
        int pct = months == 1 ? 100 : months == 3 ? 95 : months == 6 ? 90 : months == 12 ? 80 : -1;
        if (pct < 0) throw new Fail("充值时长错误");
        int total = SERVICE_MONTH * months * 100;
        return new int[]{total, total * pct / 100};
    }

    /**
     * The order string carries only app_id, method, out_trade_no, total_amount and subject, with a
     * fixed app_id and no sign. An order string for Alipay's app payment also needs charset,
     * version, timestamp, sign_type and sign, so a real Alipay client would not take this one.
     */
    static String alipay(String orderNo, int fen, String subject) {
        return "app_id=farm-stand-in&method=alipay.trade.app.pay&out_trade_no=" + orderNo + "&total_amount=" + yuan(fen) + "&subject=" + subject;
    }

    static void register(FarmServer s) {
        State st = s.st;
        s.route("device/check/deviceOverArrears", XU, r -> {
            List<Object> l = new ArrayList<>();
            for (Host h : s.auth(r).hosts) {
                if (h.end.isBefore(LocalDate.now())) l.add(m("deviceName", h.desc));
                for (Camera c : h.cams) if (c.end.isBefore(LocalDate.now())) l.add(m("deviceName", c.desc));
            }
            return l;
        });
        s.route("pay/list/deviceVideo", XU, r -> {
            List<Object> l = new ArrayList<>();
            for (Host h : s.auth(r).hosts) {
                charge(l, h.desc, h.id, h.serial, 0, h.lastPay, h.end);
                for (Camera c : h.cams) charge(l, c.desc, h.serial + c.serial, c.serial, 1, c.lastPay, c.end);
            }
            return l;
        });
        s.route("pay/createPayOrder#json", XU, r -> {
            User u = s.auth(r);
            Map<String, Object> j = r.json;
            if (!u.phone.equals(String.valueOf(j.get("userId")))) throw new Fail("用户不一致");
            Order o = new Order();
            o.payWay = num(j.get("payWay"));
            if (o.payWay != 1 && o.payWay != 2) throw new Fail("支付方式错误");
            if (!(j.get("orderDetailsList") instanceof List) || ((List<?>) j.get("orderDetailsList")).isEmpty()) throw new Fail("请选择设备");
            for (Object it : (List<?>) j.get("orderDetailsList")) {
                Map<?, ?> d = (Map<?, ?>) it;
                Detail dt = new Detail();
                dt.deviceType = num(d.get("deviceType"));
                dt.deviceNo = String.valueOf(d.get("deviceNo"));
                Object[] dev = device(u, dt.deviceType, dt.deviceNo);
                dt.deviceId = String.valueOf(d.get("deviceId"));
                dt.deviceName = dev[1] != null ? ((Camera) dev[1]).desc : ((Host) dev[0]).desc;
                dt.months = num(d.get("months"));
                dt.price = num(d.get("price"));
                dt.totalFee = num(d.get("totalFee"));
                if (dt.months < 1) throw new Fail("充值时长错误");
                if (dt.price != fee(dt.deviceType, 1) || dt.totalFee != fee(dt.deviceType, dt.months)) throw new Fail("金额错误");
                LocalDate from = end(dev).isBefore(LocalDate.now()) ? LocalDate.now() : end(dev);
                dt.useEndTime = from.plusMonths(dt.months) + " 00:00:00";
                o.details.add(dt);
                o.amount += dt.totalFee;
            }
            if (num(j.get("amount")) != o.amount) throw new Fail("金额错误");
            o.orderId = s.nextId();
            o.orderNo = "P" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.orderId;
            u.orders.add(o);
            // The WeChat fields use a fixed appid and partnerid, and sign is the hex of Java's
            // String.hashCode over order number plus amount. WeChat Pay signs app parameters with
            // MD5 or HMAC-SHA256 over the sorted fields and the merchant key, so the WeChat client
            // would refuse these parameters.
            Object params = o.payWay == 1 ? m("data", alipay(o.orderNo, o.amount, "设备服务费")) : m("orderResult",
                    m("appid", "wx-farm-stand-in", "partnerid", "1000000001", "prepayid", "wx" + o.orderNo, "noncestr", s.newToken(),
                            "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay",
                            "sign", Integer.toHexString((o.orderNo + o.amount).hashCode())));
            r.msg = "下单成功";
            return m("orderNo", o.orderNo, "orderId", o.orderId, "amount", o.amount, "resultData", m("parameters", params));
        });
        for (String way : new String[]{"ali", "wx"}) {
            s.route("pay/" + way + "/notify/updateOrder", XU, r -> {
                User u = s.auth(r);
                String no = r.need("orderNo");
                for (Order o : u.orders) {
                    if (!o.orderNo.equals(no)) continue;
                    if (o.status == 0 && o.payWay == (way.equals("ali") ? 1 : 2) && st.providerPaid.contains(no)) pay(u, o);
                    r.msg = o.status == 1 ? "已支付" : "未支付";
                    return m("orderNo", no, "status", o.status);
                }
                throw new Fail("订单不存在");
            });
        }
        s.route("order/page", XU, r -> {
            User u = s.auth(r);
            if (!u.phone.equals(r.get("orderUserId"))) throw new Fail("用户不一致");
            int current = Math.max(1, r.num("current")), size = Math.max(1, r.num("pageSize"));
            List<Object> l = new ArrayList<>();
            for (int i = u.orders.size() - 1 - (current - 1) * size; i >= 0 && l.size() < size; i--) {
                Order o = u.orders.get(i);
                l.add(m("orderId", o.orderId, "orderNo", o.orderNo, "payTime", o.payTime, "payFlatForm", o.payWay == 1 ? "支付宝" : "微信",
                        "realMoney", yuan(o.amount), "payStatus", o.status == 1 ? "已支付" : "未支付", "status", o.status));
            }
            return m("data", l, "total", u.orders.size(), "current", current, "pageSize", size);
        });
        s.route("orderdetails/list", XU, r -> {
            User u = s.auth(r);
            int id = r.num("orderId");
            for (Order o : u.orders) {
                if (o.orderId != id) continue;
                List<Object> l = new ArrayList<>();
                for (Detail d : o.details) {
                    l.add(m("deviceName", d.deviceName, "deviceNo", d.deviceNo, "deviceType", d.deviceType, "months", d.months, "useEndTime", d.useEndTime));
                }
                return l;
            }
            throw new Fail("订单不存在");
        });
        // the old WeChat trade calls (another host in the app)
        s.route("TradeCreate", RAW, r -> {
            User u = s.user(r.need("userId"));
            String id = "T" + s.nextId();
            st.trades.put(id, u.phone);
            return m("tradeId", id, "userId", u.phone);
        });
        s.route("WxpayTradeCreate", RAW, r -> {
            String id = r.need("tradeId");
            if (!r.need("userId").equals(st.trades.get(id))) throw new Fail("交易不存在");
            // As in the new pay calls, partnerid is fixed and sign is only the hex hashCode of the
            // trade id, not a WeChat Pay signature over the returned fields.
            return m("partnerid", "1000000001", "prepayid", "wx" + id, "noncestr", s.newToken(),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString(id.hashCode()));
        });

        // ------------------------------------------------------------ pay-service module
        s.route("pay/checkExpire", PAY, r -> expire(s.user(r.need("userId")), false));
        s.route("pay/countPrice", PAY, r -> {
            int months = r.num("months");
            int[] p = price(months);
            return m("off", String.format("%.2f", p[1] / (double) p[0]), "payPrice", yuan(p[1]), "totalPrice", yuan(p[0]));
        });
        s.route("pay/listPayOrder", PAY, r -> {
            User u = s.user(r.need("userId"));
            int page = Math.max(1, r.num("page")), size = Math.max(1, r.num("pageSize"));
            Integer type = r.get("type").isEmpty() ? null : r.num("type");
            List<Object> l = new ArrayList<>();
            int skip = (page - 1) * size;
            for (int i = u.payOrders.size() - 1; i >= 0 && l.size() < size; i--) {
                PayOrder p = u.payOrders.get(i);
                if (type != null && p.orderStatus != type || skip-- > 0) continue;
                l.add(m("id", p.id, "orderId", p.orderId, "months", p.months, "totalFee", p.totalFee, "orderName", p.orderName,
                        "orderDetail", "续费" + p.months + "个月", "createTime", p.createTime, "orderStatus", p.orderStatus,
                        "paymentTime", p.paymentTime, "paymentChanel", p.paymentChanel));
            }
            return l;
        });
        s.route("pay/createPayOrder", PAY, r -> {
            User u = s.user(r.need("userId"));
            PayOrder p = new PayOrder();
            p.months = r.num("months");
            p.paymentChanel = r.num("paymentChanel");
            if (p.paymentChanel != 1 && p.paymentChanel != 2) throw new Fail("支付方式错误");
            p.totalFee = price(p.months)[1];
            p.orderName = r.need("orderName");
            p.id = String.valueOf(s.nextId());
            p.orderId = "S" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + p.id;
            p.createTime = now();
            u.payOrders.add(p);
            return m("id", p.id, "createTime", p.createTime, "months", p.months, "orderDetail", "续费" + p.months + "个月",
                    "orderName", p.orderName, "paymentChanel", p.paymentChanel, "totalFee", yuan(p.totalFee),
                    "resultData", m("parameters", m("data", alipay(p.orderId, p.totalFee, p.orderName))));
        });
        s.route("pay/notifyUrl", PAY, r -> {
            User u = s.user(r.need("userId"));
            String id = r.need("id");
            for (PayOrder p : u.payOrders) {
                if (!p.id.equals(id)) continue;
                if (p.orderStatus == 1) throw new Fail("订单已支付");
                if (!st.providerPaid.contains(id)) throw new Fail("订单未支付");
                if (r.num("months") != p.months) throw new Fail("充值时长不一致");
                p.orderStatus = 1;
                p.paymentTime = now();
                u.serviceEnd = (u.serviceEnd.isBefore(LocalDate.now()) ? LocalDate.now() : u.serviceEnd).plusMonths(p.months);
                return expire(u, true);
            }
            throw new Fail("订单不存在");
        });
    }
}
