// Stand-in for the app's backend: hosts, channels, sensors, cameras, linkage tasks and charts of
// FarmServer. The real server commands the farm's machines; this one only keeps their state in
// memory and changes it as the app's calls ask.
package server;

import java.time.*;
import java.util.*;
import java.util.regex.*;

import server.FarmServer.*;
import server.State.*;

import static server.FarmServer.*;

final class Devices {
    static final Pattern HICHIP = Pattern.compile("[A-Z]{4,6}-?\\d{6}-?[A-Z]{5}");
    private static final String[] TASKS = {"CtrlTime=\\d{1,2}:\\d{2},\\d{1,2}:\\d{2},<[^>]*>",
            "CtrlWaterO2=(\\d+(?:\\.\\d+)?),(\\d+(?:\\.\\d+)?),<[^>]*>", "EnDefence=\\d{1,2}:\\d{2},\\d{1,2}:\\d{2}"};
    private static final long HOUR = 3_600_000L;

    private Devices() {
    }

    // ---------------------------------------------------------------- lookups and rules

    static long now() {
        return System.currentTimeMillis();
    }

    /** Ends the timed runs whose time is up. */
    static Host touch(Host h) {
        for (Node n : h.allNodes()) n.tick(now());
        return h;
    }

    static Host host(User u, String sn) {
        return touch(find(u.hosts, h -> h.serial.equals(sn), "主机不存在"));
    }

    static Host camHost(User u, String sn) {
        return find(u.hosts, h -> h.cams.stream().anyMatch(c -> c.serial.equals(sn)), "摄像头不存在");
    }

    static Camera cam(Host h, String sn) {
        return find(h.cams, c -> c.serial.equals(sn), "摄像头不存在");
    }

    static Camera cam(User u, String sn) {
        return cam(camHost(u, sn), sn);
    }

    static Host sensorHost(User u, String sn) {
        return touch(find(u.hosts, h -> h.sensors.stream().anyMatch(x -> x.serial.equals(sn)), "传感器不存在"));
    }

    static Sensor sensor(Host h, String sn) {
        return find(h.sensors, x -> x.serial.equals(sn), "传感器不存在");
    }

    /** {host, node}; an output's fault node id (type "08") leads to the output itself. */
    static Object[] node(User u, String id) {
        for (Host h : u.hosts) {
            for (Node n : touch(h).allNodes()) {
                if (n.id.equals(id) || n.output() && State.nodeId(h.serial, "08", n.idx).equals(id)) return new Object[]{h, n};
            }
        }
        throw new Fail("通道不存在");
    }

    static Node output(User u, String id) {
        Node n = (Node) node(u, id)[1];
        if (!n.output()) throw new Fail("该通道不是输出通道");
        return n;
    }

    /** "host", "sensor" (12 hex digits, the first four read as hex above 1000) or "camera". */
    static String kind(String sn) {
        if (!sn.matches("[0-9A-Fa-f]{12}")) return "camera";
        return Integer.parseInt(sn.substring(0, 4), 16) > 1000 ? "sensor" : "host";
    }

    static boolean bound(State st, String sn) {
        for (User u : st.users.values()) {
            for (Host h : u.hosts) {
                if (h.serial.equals(sn) || h.sensors.stream().anyMatch(x -> x.serial.equals(sn))
                        || h.cams.stream().anyMatch(c -> c.serial.equals(sn))) return true;
            }
        }
        return false;
    }

    /** A factory device of this kind whose label code matches and that nobody has bound yet. */
    static String factory(State st, Req r, String snKey, String kind) {
        String sn = r.need(snKey);
        if (!kind(sn).equals(kind) || !st.vfcodes.containsKey(sn)) throw new Fail("设备不存在");
        if (!st.vfcodes.get(sn).equalsIgnoreCase(r.get("vfcode"))) throw new Fail("验证码错误");
        if (bound(st, sn)) throw new Fail("设备已被绑定");
        return sn;
    }

    static String name(Req r, String k) {
        String v = r.need(k);
        if (v.length() > 20) throw new Fail("名称不能超过20个字");
        return v;
    }

    static int flag(Req r, String k) {
        int v = r.num(k);
        if (v != 0 && v != 1) throw new Fail("参数错误" + k);
        return v;
    }

    static void reSerial(List<Node> nodes, String old, String nw) {
        for (Node n : nodes) {
            n.owner = nw;
            n.id = State.nodeId(nw, n.type, n.idx);
            n.backups.replaceAll(b -> b.startsWith(old) ? nw + b.substring(old.length()) : b);
        }
    }

    static void log(FarmServer s, User u, String text) {
        u.history.add(new Log(s.nextId(), text, now()));
    }

    static void control(FarmServer s, User u, Host h, Node n, int on) {
        if (h.linkCut != 0) throw new Fail("主机离线");
        if (n.cat != State.ZONE) {
            if (!n.output()) throw new Fail("该通道不可控制");
            if (n.disabled != 0) throw new Fail("该通道已禁用");
            if (on == 1 && n.fault != 0) throw new Fail("该通道故障，请先清除故障");
        }
        n.set(on, now());
        log(s, u, h.desc + " " + (n.cat == State.ZONE ? (on == 1 ? "布防" : "撤防") : n.desc + (on == 1 ? " 开启" : " 关闭")));
    }

    /** Start of the asked day in ms: "yyyy-M-d" (any separators) or an epoch time. */
    static long day(Req r) {
        String v = r.need("dateTime");
        if (v.matches("\\d{9,}")) {
            long t = Long.parseLong(v);
            v = Instant.ofEpochMilli(t < 100_000_000_000L ? t * 1000 : t).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        }
        Matcher mm = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})").matcher(v);
        if (!mm.find()) throw new Fail("日期格式错误");
        LocalDate d = LocalDate.of(Integer.parseInt(mm.group(1)), Integer.parseInt(mm.group(2)), Integer.parseInt(mm.group(3)));
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** An analog channel's reading at time t: a daily swing around its current value, a little different each day. */
    static double reading(Node n, long t) {
        double amp = n.cat == 47 ? 1.5 : n.cat == 49 ? 0.2 : n.cat == 32 ? 8 : n.cat == 37 ? 0.5 : 2;
        return Math.round((n.fval + amp * Math.sin(2 * Math.PI * ((t / HOUR) % 24 - 8) / 24) + amp * (t / HOUR / 24 % 5) / 20) * 100) / 100.0;
    }

    /** An analog channel's hourly readings in [from, to): none before its host was bound, none after now. */
    static SortedMap<Long, Double> readings(Host h, Node n, long from, long to) {
        SortedMap<Long, Double> r = new TreeMap<>();
        long t = Math.max(from, h.bindtime - h.bindtime % HOUR);
        for (t += (HOUR - t % HOUR) % HOUR; n.analog() && t < to && t <= now(); t += HOUR) r.put(t, reading(n, t));
        return r;
    }

    // ---------------------------------------------------------------- JSON

    static Map<String, Object> nodeJson(Node n) {
        return m("idRtNodeValue", n.id, "serialno", n.owner, "recvTime", n.recv, "idCategory", n.cat, "oriCategory", n.cat,
                "linkcut", n.linkcut, "disabled", n.disabled, "higwarn", 0, "warnLevel", 0,
                "curValue", n.analog() ? String.format(n.cat == 49 ? "%.2f" : "%.1f", n.fval) : String.valueOf(n.ival),
                "valueType", n.analog() ? 1 : 0, "address", n.idx, "location", null, "description", n.desc,
                "curIntValue", n.ival, "indexOfType", n.idx, "curFloatValue", n.analog() ? n.fval : n.ival,
                "overtime", n.overEnd > 0 ? n.overEnd - now() : null);
    }

    /** Every channel of a host and its sensors; each output also reports its fault as a type "08" node. */
    static List<Object> nodesJson(Host h) {
        List<Object> l = new ArrayList<>();
        for (Node n : h.allNodes()) {
            l.add(nodeJson(n));
            if (!n.output()) continue;
            Map<String, Object> f = nodeJson(n);
            f.putAll(m("idRtNodeValue", State.nodeId(h.serial, "08", n.idx), "idCategory", State.ZONE, "oriCategory", State.ZONE,
                    "disabled", 0, "curValue", n.faultDesc, "curIntValue", n.fault, "description", n.desc + "故障", "overtime", null));
            l.add(f);
        }
        return l;
    }

    static Map<String, Object> hostJson(User u, Host h) {
        String tasks = String.join("\n", h.tasks);
        List<Object> cams = new ArrayList<>();
        for (Camera c : h.cams) cams.add(m("serialno", c.serial, "description", c.desc, "key", c.key, "account", c.account, "password", c.password));
        return m("idRtDevice", h.id, "linkCut", h.linkCut, "chnlActive", 1, "disabled", 0, "serialNo", h.serial,
                "ipAddr", null, "username", u.phone, "defDesc", h.desc, "location", null, "actConfig", tasks,
                "actConfigNew", tasks, "bindtime", h.bindtime, "vedio", cams.isEmpty() ? "" : Json.write(cams), "devtype", h.devtype,
                "rtnodevalue", Json.write(nodesJson(h)), "gnss", null);
    }

    static Map<String, Object> relayJson(Node n) {
        return m("idRtNodeValue", n.id, "curIntValue", n.ival, "disable", n.disabled, "faultValue", n.fault,
                "faultValuedesc", n.faultDesc, "description", n.desc, "overtime", n.overEnd > 0 ? n.overEnd - now() : null,
                "linkcut", n.linkcut, "oriCategory", n.cat, "indexOfType", n.idx);
    }

    static Host newHost(FarmServer s, String sn, String desc, LocalDate end) {
        Host h = new Host();
        h.id = String.valueOf(10000 + s.nextId());
        h.serial = sn;
        h.desc = desc;
        h.bindtime = now();
        h.end = end;
        State.factoryChannels(h, h.bindtime);
        return h;
    }

    // ---------------------------------------------------------------- routes

    static void register(FarmServer s) {
        State st = s.st;
        // ------------------------------------------------------------ device lists, names, binding
        s.route("device/getDevice", RETRO, r -> {
            User u = s.auth(r);
            List<Object> l = new ArrayList<>();
            for (Host h : u.hosts) l.add(hostJson(u, touch(h)));
            return m("snlist", l);
        });
        s.route("device/GetVideoList", RETRO, r -> {
            List<Object> l = new ArrayList<>();
            for (Host h : s.auth(r).hosts) {
                for (Camera c : h.cams) {
                    l.add(m("description", c.desc, "bindtime", c.bindtime, "serialno", c.serial, "key", c.key,
                            "id_rt_device", h.serial + c.serial, "def_desc", h.desc));
                }
            }
            return m("list", l);
        });
        s.route("device/GetSlaveByUserId", RETRO, r -> {
            List<Object> l = new ArrayList<>();
            for (Host h : s.auth(r).hosts) {
                for (Sensor x : h.sensors) {
                    l.add(m("sensorName", x.desc, "bindtime", x.bindtime, "serial_no", x.serial, "masterName", h.desc, "pri_serial_no", h.serial));
                }
            }
            return m("list", l);
        });
        s.route("device/updataDefdesc", RETRO, r -> {
            host(s.auth(r), r.need("sn")).desc = name(r, "defdesc");
            return ok(r, "修改成功");
        });
        s.route("device/updateVideoname", RETRO, r -> {
            cam(host(s.auth(r), r.need("serialno")), r.need("videoserialno")).desc = name(r, "videodesc");
            return ok(r, "修改成功");
        });
        s.route("device/upSlaveDefdesc", RETRO, r -> {
            String sn = r.need("SlaveSerialno");
            sensor(sensorHost(s.auth(r), sn), sn).desc = name(r, "defdesc");
            return ok(r, "修改成功");
        });
        s.route("device/deleteDevice", RETRO, r -> {
            User u = s.auth(r);
            u.hosts.remove(find(u.hosts, h -> h.id.equals(r.get("idrtdevice")), "主机不存在"));
            return ok(r, "删除成功");
        });
        s.route("device/DeleteVideo", RETRO, r -> {
            Host h = host(s.auth(r), r.need("serialno"));
            h.cams.remove(cam(h, r.need("videoserialno")));
            return ok(r, "删除成功");
        });
        s.route("device/deleteSlave", RETRO, r -> {
            Host h = sensorHost(s.auth(r), r.need("SlaveSerialno"));
            h.sensors.remove(sensor(h, r.need("SlaveSerialno")));
            return ok(r, "删除成功");
        });
        s.route("device/bindDevice", RETRO, r -> {
            User u = s.auth(r);
            u.hosts.add(newHost(s, factory(st, r, "serialno", "host"), name(r, "defdesc"), LocalDate.now().plusMonths(1)));
            return ok(r, "绑定成功");
        });
        s.route("device/bindvideo", RETRO, r -> {
            Host h = host(s.auth(r), r.need("serialno"));
            String vs = factory(st, r, "videoserialno", "camera");
            h.cams.add(State.camera(vs, name(r, "videodesc"), r.get("key").isEmpty() ? st.vfcodes.get(vs) : r.get("key"),
                    now(), LocalDate.now().plusMonths(1)));
            return ok(r, "绑定成功");
        });
        s.route("device/bindVideoHaixin", RETRO, r -> {
            Host h = host(s.auth(r), r.need("serialno"));
            Matcher mm = HICHIP.matcher(r.need("videoserialno"));
            if (!mm.find()) throw new Fail("摄像头ID错误");
            if (bound(st, mm.group())) throw new Fail("设备已被绑定");
            Camera c = State.camera(mm.group(), name(r, "videodesc"), "", now(), LocalDate.now().plusMonths(1));
            c.account = c.password = "admin";
            h.cams.add(c);
            return ok(r, "绑定成功");
        });
        s.route("device/bindSlaveDevice", RETRO, r -> {
            Host h = host(s.auth(r), r.need("serialno"));
            h.sensors.add(State.sensor(factory(st, r, "SlaveSerialno", "sensor"), name(r, "defdesc"), now(), 6.0, 25.0));
            return ok(r, "绑定成功");
        });
        s.route("device/changeBindDevice", RETRO, r -> {
            Host h = host(s.auth(r), r.need("oldDeviceSerialno"));
            String sn = factory(st, r, "serialno", "host");
            if (!r.get("defdesc").isEmpty()) h.desc = name(r, "defdesc");
            reSerial(h.nodes, h.serial, sn);
            h.serial = sn;
            h.linkCut = 0;
            for (Node n : h.nodes) n.linkcut = 0;
            return ok(r, "更换成功");
        });
        s.route("device/changeBindVideo", RETRO, r -> {
            Camera c = cam(host(s.auth(r), r.need("serialno")), r.need("oldVideoSerialno"));
            c.serial = factory(st, r, "videoserialno", "camera");
            c.desc = name(r, "videodesc");
            c.key = st.vfcodes.get(c.serial);
            c.presets.clear();
            c.disk = "0";
            return ok(r, "更换成功");
        });
        s.route("device/changebindSlaveDevice", RETRO, r -> {
            Sensor x = sensor(host(s.auth(r), r.need("serialno")), r.need("oldSlaveSerialno"));
            String sn = factory(st, r, "SlaveSerialno", "sensor");
            reSerial(x.nodes, x.serial, sn);
            x.serial = sn;
            if (!r.get("defdesc").isEmpty()) x.desc = name(r, "defdesc");
            return ok(r, "更换成功");
        });
        s.route("device/changeVideo", RETRO, r -> {
            User u = s.auth(r);
            Host from = host(u, r.need("oldDeviceSerialno")), to = host(u, r.need("serialno"));
            Camera c = cam(from, r.need("videoserialno"));
            if (from == to) throw new Fail("摄像头已在该主机下");
            from.cams.remove(c);
            to.cams.add(c);
            return ok(r, "转移成功");
        });
        s.route("device/changeSlaveDevice", RETRO, r -> {
            User u = s.auth(r);
            Host from = sensorHost(u, r.need("SlaveSerialno")), to = host(u, r.need("serialno"));
            if (from == to) throw new Fail("传感器已在该主机下");
            Sensor x = sensor(from, r.need("SlaveSerialno"));
            from.sensors.remove(x);
            to.sensors.add(x);
            return ok(r, "转移成功");
        });
        s.route("device/createVM", RETRO, r -> {
            User u = s.auth(r);
            if (!u.hosts.isEmpty()) throw new Fail("已有主机，无需创建演示主机");
            Host h = newHost(s, "03E8" + u.phone.substring(u.phone.length() - 8), "演示主机", LocalDate.now().plusYears(1));
            h.nodes.add(State.node(h.serial, "01", 47, 1, "溶解氧", 6.5, 0, h.bindtime));
            h.nodes.add(State.node(h.serial, "01", 45, 2, "水温", 25.0, 0, h.bindtime));
            u.hosts.add(h);
            return ok(r, "演示主机已创建");
        });
        s.route("device/ResetDev", RETRO, r -> {
            User u = s.auth(r);
            List<Host> hs = new ArrayList<>();
            for (String sn : r.need("object").split(",")) {
                if (sn.trim().isEmpty()) continue;
                hs.add(host(u, sn.trim()));
                if (hs.get(hs.size() - 1).linkCut != 0) throw new Fail(hs.get(hs.size() - 1).desc + "离线");
            }
            for (Host h : hs) {
                h.commands.add("restart");
                log(s, u, "重启 " + h.desc);
            }
            return ok(r, "重启指令已发送");
        });
        s.route("device/DevChkUpdate", RETRO, r -> {
            List<String> old = new ArrayList<>();
            for (Host h : s.auth(r).hosts) if (h.fw.compareTo(State.LATEST_FW) < 0) old.add(h.desc);
            return ok(r, old.isEmpty() ? "所有主机已是最新版本" : String.join("、", old) + " 可升级到" + State.LATEST_FW);
        });
        for (String op : new String[]{"restart", "reset", "updateHardware"}) {
            s.route("newdevice/" + op, XU, r -> {
                User u = s.auth(r);
                Host h = host(u, r.need("serialNo"));
                if (h.linkCut != 0) throw new Fail("主机离线");
                h.commands.add(op);
                if (op.equals("updateHardware")) h.fw = State.LATEST_FW;
                if (op.equals("reset")) { // factory settings: no tasks, outputs off and unnamed
                    h.tasks.clear();
                    for (Node n : h.nodes) {
                        n.set(0, now());
                        if (!n.output()) continue;
                        n.desc = "通用继电器输出";
                        n.disabled = n.openBackup = n.motorleak = n.aeratorType = 0;
                        n.power = "";
                        n.backups.clear();
                    }
                }
                log(s, u, op + " " + h.desc);
                return m();
            });
        }

        // ------------------------------------------------------------ channels
        s.route("device/getcurdata", RETRO, r -> m("list", nodesJson(host(s.auth(r), r.need("sn")))));
        s.route("device/getrelaycurdata", RETRO, r -> {
            Host h = host(s.auth(r), r.need("sn"));
            Map<String, Object> d = m("SecurityBean", null, "infraredBean", null);
            List<Object> l = new ArrayList<>();
            for (Node n : h.nodes) {
                if (n.output()) l.add(relayJson(n));
                String k = n.cat == State.ZONE ? "SecurityBean" : n.cat == State.INFRARED ? "infraredBean" : null;
                if (k != null && d.get(k) == null) {
                    d.put(k, m("idRtNodeValue", n.id, "curIntValue", n.ival, "description", n.desc, "overtime", null, "linkcut", n.linkcut));
                }
            }
            d.put("list", l);
            return d;
        });
        s.route("device/ControlDevice", RETRO, r -> {
            User u = s.auth(r);
            if (!"ControlDo".equals(r.get("msgtype"))) throw new Fail("不支持的指令");
            Object[] hn = node(u, r.need("object"));
            control(s, u, (Host) hn[0], (Node) hn[1], flag(r, "content"));
            return ok(r, "控制成功");
        });
        s.route("device/ControlOpenPeriodDevice", RETRO, r -> {
            User u = s.auth(r);
            int sec = r.num("second");
            if (sec < 0 || sec > 86400) throw new Fail("运行时长错误");
            List<Object[]> hns = new ArrayList<>();
            for (String id : r.need("object").split(",")) {
                if (!id.trim().isEmpty()) hns.add(node(u, id.trim()));
                if (!hns.isEmpty() && !((Node) hns.get(hns.size() - 1)[1]).output()) throw new Fail("该通道不可控制");
            }
            for (Object[] hn : hns) {
                control(s, u, (Host) hn[0], (Node) hn[1], sec > 0 ? 1 : 0);
                if (sec > 0) ((Node) hn[1]).overEnd = now() + sec * 1000L;
            }
            return ok(r, sec > 0 ? "定时运行已设置" : "定时运行已取消");
        });
        s.route("device/showLineControllerPage", RETRO, r -> {
            Node n = output(s.auth(r), r.need("idRtNodeValue"));
            return m("aeratorType", n.aeratorType, "aeratorPower", n.power.isEmpty() ? null : n.power, "disabled", n.disabled,
                    "openBackup", n.openBackup, "motorleak", n.motorleak, "backupIdRtNodeValue", n.backups.isEmpty() ? null : n.backups);
        });
        s.route("device/updataNoteDescription", RETRO, r -> {
            ((Node) node(s.auth(r), r.need("idRtNodeValue"))[1]).desc = name(r, "description");
            return ok(r, "修改成功");
        });
        s.route("device/setDeviceNodeTypeAndPower", RETRO, r -> {
            Node n = output(s.auth(r), r.need("idRtNodeValue"));
            if (!r.get("power").matches("\\d*(\\.\\d+)?")) throw new Fail("功率格式错误");
            n.aeratorType = flag(r, "type");
            n.power = r.get("power");
            return null;
        });
        s.route("device/setMotorbak", RETRO, r -> {
            User u = s.auth(r);
            Object[] hn = node(u, r.need("idRtNodeValue"));
            Node n = output(u, r.need("idRtNodeValue"));
            int open = flag(r, "openBackup");
            List<String> ids = new ArrayList<>();
            for (String id : r.get("backupIdRtNodeValue").split(",")) {
                if (id.trim().isEmpty()) continue;
                Object[] b = node(u, id.trim());
                if (b[0] != hn[0] || !((Node) b[1]).output() || b[1] == n) throw new Fail("备用设备错误");
                ids.add(((Node) b[1]).id);
            }
            if (open == 1 && ids.isEmpty()) throw new Fail("请选择备用设备");
            n.openBackup = open;
            n.backups.clear();
            n.backups.addAll(ids);
            return null;
        });
        s.route("device/setLeakageMonitoring", RETRO, r -> {
            output(s.auth(r), r.need("idRtNodeValue")).motorleak = flag(r, "motorleak");
            return null;
        });
        s.route("device/clearWarning", RETRO, r -> {
            Node n = output(s.auth(r), r.need("idRtNodeValue"));
            if (n.fault == 0) throw new Fail("当前无故障");
            n.fault = 0;
            n.faultDesc = "";
            return ok(r, "故障已清除");
        });
        s.route("device/NoteValueDisable", RETRO, r -> {
            Node n = (Node) node(s.auth(r), r.need("idRtNodeValue"))[1];
            n.disabled = flag(r, "disable");
            if (n.disabled == 1 && n.output()) n.set(0, now());
            return ok(r, n.disabled == 1 ? "已禁用" : "已启用");
        });

        // ------------------------------------------------------------ linkage tasks
        s.route("device/getDeviceActConfig", RETRO, r -> {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Host h : s.auth(r).hosts) map.put(h.id, String.join("\n", h.tasks));
            return m("snlist", map);
        });
        s.route("device/SetActConfig", RETRO, r -> {
            User u = s.auth(r);
            Host h = find(u.hosts, x -> x.id.equals(r.get("object")), "主机不存在");
            if (!"ConfigVary".equals(r.get("msgtype"))) throw new Fail("不支持的指令");
            Set<String> lines = new LinkedHashSet<>();
            for (String line : r.get("content").split("\n")) {
                if ((line = line.trim()).isEmpty()) continue;
                boolean good = false;
                for (String t : TASKS) {
                    Matcher mm = Pattern.compile(t).matcher(line); // oxygen tasks start below where they stop
                    good |= mm.matches() && (mm.groupCount() < 2 || Double.parseDouble(mm.group(1)) < Double.parseDouble(mm.group(2)));
                }
                if (!good) throw new Fail("任务格式错误: " + line);
                lines.add(line);
            }
            h.tasks.clear();
            h.tasks.addAll(lines);
            return ok(r, "保存成功");
        });

        // ------------------------------------------------------------ data and charts
        s.route("device/GetSlaveInfoByDeivce", RETRO, r -> {
            Host h = host(s.auth(r), r.need("serialno"));
            List<Object> l = new ArrayList<>();
            for (Sensor x : h.sensors) {
                List<Object> nodes = new ArrayList<>();
                for (Node n : x.nodes) { // here a reading's description is "name#unit"
                    Map<String, Object> j = nodeJson(n);
                    j.put("description", n.desc + "#" + (n.cat == 47 ? "mg/L" : n.cat == 45 ? "℃" : ""));
                    nodes.add(j);
                }
                l.add(m("address", l.size() + 1, "bindtime", x.bindtime, "defDesc", x.desc, "disabled", 0, "linkCut", h.linkCut,
                        "location", null, "priSerialNo", h.serial, "rtnodevalue", nodes, "serialNo", x.serial));
            }
            return m("list", l);
        });
        s.route("log/GetLogByDate", RETRO, r -> {
            Host h = host(s.auth(r), r.need("sn"));
            long start = day(r);
            List<Object> l = new ArrayList<>();
            for (Node n : h.allNodes()) {
                List<Object> v = new ArrayList<>();
                readings(h, n, start, start + 24 * HOUR).forEach((t, x) -> v.add(m("time", t, "value", x)));
                if (!v.isEmpty()) l.add(m("description", n.desc, "value", v));
            }
            return l;
        });
        s.route("log/getEveryDayHourAvg", RETRO, r -> {
            Host h = host(s.auth(r), r.need("sn"));
            long start = day(r);
            List<Object> l = new ArrayList<>();
            for (int hr = 0; hr < 24; hr++) {
                List<Object> v = new ArrayList<>();
                String time = String.format("%02d", hr);
                for (Node n : h.allNodes()) {
                    Collection<Double> x = readings(h, n, start + hr * HOUR, start + (hr + 1) * HOUR).values();
                    if (!x.isEmpty()) v.add(m("avgValue", Math.round(x.stream().mapToDouble(d -> d).average().getAsDouble() * 100) / 100.0,
                            "description", n.desc, "time", time + ":00"));
                }
                if (!v.isEmpty()) l.add(m("time", time, "value", v));
            }
            return l;
        });
        s.route("device/openButton", RETRO, r -> {
            Host h = host(s.auth(r), r.need("sn"));
            long start = day(r), end = start + 24 * HOUR;
            List<Object> l = new ArrayList<>();
            if (start > now() || end <= h.bindtime) return l;
            for (Node n : h.nodes) {
                if (!n.output()) continue;
                List<Object> slices = new ArrayList<>();
                for (long[] run : n.runs) {
                    long a = Math.max(run[0], start), b = Math.min(run[1] == 0 ? now() : run[1], end);
                    if (a < b) slices.add(m("startTime", a, "endTime", b));
                }
                l.add(m("description", n.desc, "timeSlice", slices));
            }
            return l;
        });

        // ------------------------------------------------------------ cameras
        s.route("Api/getvideoinfo", RETRO, r -> {
            if ("1".equals(r.get("mark"))) st.ezToken = "ez-at-" + s.nextId();
            return m("token", rc4Hex(st.ezToken), "appkey", rc4Hex(st.ezAppKey));
        });
        s.route("device/getVideoInfo", RETRO, r -> {
            Host h = camHost(s.auth(r), r.need("serialno"));
            Camera c = cam(h, r.need("serialno"));
            return m("videoInfo", m("bindtime", c.bindtime, "description", c.desc, "idRtDevice", h.serial + c.serial,
                    "key", c.key, "positionIndexes", c.presets, "serialno", c.serial));
        });
        for (String p : new String[]{"device/addPreset", "device/addPresetHaixin"}) {
            s.route(p, RETRO, r -> {
                Camera c = cam(s.auth(r), r.need("serialno"));
                int next = 1;
                for (String i : c.presets) next = Math.max(next, Integer.parseInt(i) + 1);
                String idx = p.endsWith("Haixin") ? String.valueOf(r.num("index")) : String.valueOf(next);
                if (c.presets.contains(idx)) throw new Fail("预置点已存在");
                if (c.presets.size() >= 12) throw new Fail("预置点已满");
                c.presets.add(idx);
                return ok(r, "添加成功");
            });
        }
        for (String p : new String[]{"device/deletePreset", "device/deletePresetHaixin"}) {
            s.route(p, RETRO, r -> {
                if (!cam(s.auth(r), r.need("serialno")).presets.remove(String.valueOf(r.num("index")))) throw new Fail("预置点不存在");
                return ok(r, "删除成功");
            });
        }
        s.route("device/GetDhinfo", RETRO, r -> {
            String sn = cam(s.auth(r), r.need("deviceId")).serial;
            if (!"getLiveStreamInfo".equals(r.get("method"))) throw new Fail("不支持的方法");
            String hls = "http://127.0.0.1:" + s.port() + "/live/" + sn + "/" + r.get("channelId") + ".m3u8";
            return m("msginfo", Json.write(m("result", m("code", "0", "data", m("streams", List.of(m("hls", hls)))))));
        });
        // EZVIZ cloud calls (the app sends these to the camera maker's cloud, not to the farm server)
        s.route("api/lapp/device/preset/move", RAW, r -> {
            boolean good = anyCam(st, r.need("deviceSerial")).presets.contains(r.get("index"));
            return m("code", good ? "200" : "60005", "msg", good ? "操作成功" : "预置点不存在");
        });
        s.route("api/lapp/device/status/get", RAW, r -> m("code", "200", "msg", "操作成功",
                "data", m("diskNum", 1, "diskState", anyCam(st, r.need("deviceSerial")).disk)));
        s.route("api/lapp/building/device/storage/format", RAW, r -> {
            anyCam(st, r.need("deviceSerial")).disk = "0";
            return m("code", "200", "msg", "操作成功");
        });
        s.route("api/lapp/device/add", RAW, r -> m("code", anyCam(st, r.need("deviceSerial")) != null ? "200" : "", "msg", "操作成功"));
    }

    static Camera anyCam(State st, String sn) {
        for (User u : st.users.values()) for (Host h : u.hosts) for (Camera c : h.cams) if (c.serial.equals(sn)) return c;
        throw new Fail("摄像头不存在");
    }

    /** The camera token and app key travel as hex of their RC4 bytes under the key the app decrypts them with. */
    static String rc4Hex(String text) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("RC4");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    "ENCRYPT_KEY_PLACEHOLDER".getBytes(java.nio.charset.StandardCharsets.UTF_8), "RC4"));
            StringBuilder hex = new StringBuilder();
            for (byte b : c.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
