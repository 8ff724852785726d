// Stand-in for the backend's database: the in-memory state of the replacement server (ClinicServer),
// loaded from stubs/server/seed.json, with the row shapes of the app's beans.
package com.veltalio.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ClinicData {
    static class City { String id, name; }
    static class Province { String id, name; List<City> cities = new ArrayList<>(); }
    static class Hospital { int id, level; String city, name; }
    static class Department { int id, type; String name; }
    static class Expertise { int id, department; String name; }
    static class JobTitle { int id; String name; }
    static class Fee { String id, fees; }
    static class User {
        int id, type, money, online;
        String phone, password, name, idCard, key, keyTime, avatar, videoId, videoKey;
    }
    static class Doctor {
        int id, userId, status, hospital, department, jobTitle, fees, praise, average, bad;
        String expertise = "", documents = "";
        boolean approved() { return status == 3; }
    }
    static class Message { int id, uid, read; String time, title, content; }
    static class Card { int id, uid, main; String bank_card, name, time, type, phone, user_name; }
    static class MoneyLog { int id, uid, income, status; String time, type, log; }
    static class Video { int id, uid, doctor, minute, consume, status, bout; String start, end = ""; boolean evaluated; }
    static class Collect { int uid, doctor; }
    static class Order { int id, uid, qty; String channel, tradeNo; }
    static class Comment { int uid; String content, time; }
    static class Upload { int id; String name, type, url; byte[] data; }

    List<Province> provinces = new ArrayList<>();
    List<Hospital> hospitals = new ArrayList<>();
    List<Department> departments = new ArrayList<>();
    List<Expertise> expertise = new ArrayList<>();
    List<JobTitle> jobTitles = new ArrayList<>();
    List<Fee> fees = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Doctor> doctors = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<Card> cards = new ArrayList<>();
    List<MoneyLog> moneyLogs = new ArrayList<>();
    List<Video> videos = new ArrayList<>();
    List<Collect> collects = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Upload> uploads = new ArrayList<>();

    /** Seed file: -Dclinic.seed, else stubs/server/seed.json found from the working dir upwards. */
    static ClinicData load() {
        String p = System.getProperty("clinic.seed");
        File f = p != null ? new File(p) : null;
        for (File d = new File("").getAbsoluteFile(); f == null && d != null; d = d.getParentFile()) {
            File c = new File(d, "stubs/server/seed.json");
            if (c.isFile()) f = c;
        }
        if (f == null) throw new IllegalStateException("stubs/server/seed.json not found");
        try {
            return new Gson().fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), ClinicData.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static int nextId(List<?> list) {
        int max = 0;
        for (Object o : list) {
            try { max = Math.max(max, o.getClass().getDeclaredField("id").getInt(o)); } catch (ReflectiveOperationException ignored) { }
        }
        return max + 1;
    }

    User user(int id) { for (User u : users) if (u.id == id) return u; return null; }
    User userByPhone(String phone) { for (User u : users) if (u.phone.equals(phone)) return u; return null; }
    User userByVideo(String v) { for (User u : users) if (u.videoId != null && u.videoId.equals(v)) return u; return null; }
    Doctor doctor(int id) { for (Doctor d : doctors) if (d.id == id) return d; return null; }
    Doctor doctorOfUser(int uid) { for (Doctor d : doctors) if (d.userId == uid) return d; return null; }
    Hospital hospital(int id) { for (Hospital h : hospitals) if (h.id == id) return h; return null; }
    Department department(int id) { for (Department d : departments) if (d.id == id) return d; return null; }
    Video video(int id) { for (Video v : videos) if (v.id == id) return v; return null; }
    Upload upload(int id) { for (Upload u : uploads) if (u.id == id) return u; return null; }

    String jobName(int id) { for (JobTitle j : jobTitles) if (j.id == id) return j.name; return ""; }
    String deptName(int id) { Department d = department(id); return d == null ? "" : d.name; }
    String hospitalName(int id) { Hospital h = hospital(id); return h == null ? "" : h.name; }

    /** [province name, city name] of a city id. */
    String[] area(String cityId) {
        for (Province p : provinces) for (City c : p.cities) if (c.id.equals(cityId)) return new String[]{p.name, c.name};
        return new String[]{"", ""};
    }

    String expertiseNames(String ids) {
        List<String> names = new ArrayList<>();
        for (String s : ids.split(",")) for (Expertise e : expertise) if (String.valueOf(e.id).equals(s.trim())) names.add(e.name);
        return String.join(",", names);
    }

    String documentUrls(String ids) {
        List<String> urls = new ArrayList<>();
        for (String s : ids.split(",")) {
            if (s.isEmpty()) continue;
            Upload u = upload(Integer.parseInt(s));
            if (u != null) urls.add(u.url);
        }
        return String.join(",", urls);
    }

    /** Ranking score: praise +2, average +1, bad review -2. */
    static int score(Doctor d) { return 2 * d.praise + d.average - 2 * d.bad; }

    int doctorCount(int hospital, int department) {
        int n = 0;
        for (Doctor d : doctors) if (d.approved() && d.department == department && (hospital == 0 || d.hospital == hospital)) n++;
        return n;
    }

    /** A doctor row as DoctorListBean / RankingBean / CollectBean hold it. */
    Map<String, Object> doctorRow(Doctor d) {
        User u = user(d.userId);
        Hospital h = hospital(d.hospital);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("user_id", d.userId);
        m.put("user_type", 2);
        m.put("actual_name", u.name);
        m.put("user_name", u.name);
        m.put("name", u.name);
        m.put("mobile_phone", u.phone);
        m.put("user_avatar", u.avatar);
        m.put("key_time", u.keyTime);
        m.put("is_online", u.online);
        m.put("video_id", u.videoId);
        m.put("job_title", d.jobTitle);
        m.put("doctor_job_title", jobName(d.jobTitle));
        m.put("hospital", d.hospital);
        m.put("hospital_name", h == null ? "" : h.name);
        m.put("level", h == null ? 0 : h.level);
        m.put("department", d.department);
        m.put("department_name", deptName(d.department));
        m.put("expertise", d.expertise);
        m.put("expertise_name", expertiseNames(d.expertise));
        m.put("fees", d.fees);
        m.put("praise", String.valueOf(d.praise));
        m.put("average", String.valueOf(d.average));
        m.put("bad_review", String.valueOf(d.bad));
        m.put("score", String.valueOf(score(d)));
        m.put("status", d.status);
        m.put("documents", d.documents);
        m.put("documents_urls", documentUrls(d.documents));
        return m;
    }

    /** LoginBean: user plus doctors (the caller's doctor record, or empty). */
    Map<String, Object> loginBean(User u) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", u.id);
        user.put("actual_name", u.name);
        user.put("id_card", u.idCard);
        user.put("key", u.key);
        user.put("key_time", u.keyTime);
        user.put("mobile_phone", u.phone);
        user.put("money", String.valueOf(u.money));
        user.put("user_avatar", u.avatar);
        user.put("user_type", u.type);
        user.put("video_id", u.videoId);
        user.put("video_key", u.videoKey);
        List<Object> docs = new ArrayList<>();
        Doctor d = doctorOfUser(u.id);
        if (d != null) {
            Hospital h = hospital(d.hospital);
            String[] area = area(h == null ? "" : h.city);
            Map<String, Object> m = doctorRow(d);  // plus the area, and the five fields DoctorsBean types differently
            m.put("province", area[0]);
            m.put("city", area[1]);
            m.put("department", String.valueOf(d.department));
            m.put("fees", String.valueOf(d.fees));
            m.put("praise", d.praise);
            m.put("average", d.average);
            m.put("bad_review", d.bad);
            docs.add(m);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("user", user);
        bean.put("doctors", docs);
        return bean;
    }

    /** ConsultDoctorBean.VideoBean: the other party of a call, seen by the caller (patient or doctor). */
    Map<String, Object> videoRow(Video v, boolean forDoctor) {
        Doctor d = doctor(v.doctor);
        User other = forDoctor ? user(v.uid) : user(d.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("status", v.status);
        m.put("start_time", v.start);
        m.put("end_time", v.end);
        m.put("minute", v.minute);
        m.put("consume", v.consume);
        m.put("bout", v.bout);
        m.put("fees", d.fees);
        m.put("uid", other.id);
        m.put("call_id", forDoctor ? other.id : d.id);
        m.put("actual_name", other.name);
        m.put("user_avatar", other.avatar);
        m.put("video_id", other.videoId);
        m.put("is_online", other.online);
        m.put("hospital_name", forDoctor ? "" : hospitalName(d.hospital));
        m.put("department_name", forDoctor ? "" : deptName(d.department));
        m.put("expertise_name", forDoctor ? "" : expertiseNames(d.expertise));
        m.put("doctor_job_title", forDoctor ? "" : jobName(d.jobTitle));
        m.put("praise", forDoctor ? "" : String.valueOf(d.praise));
        m.put("average", forDoctor ? "" : String.valueOf(d.average));
        m.put("bad_review", forDoctor ? "" : String.valueOf(d.bad));
        m.put("documents_urls", forDoctor ? "" : documentUrls(d.documents));
        return m;
    }
}
