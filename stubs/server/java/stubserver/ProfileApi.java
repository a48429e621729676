package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The teacher's profile: /teacher/info/edit reads it (token only) or changes the fields the form
 * carries, or takes a new avatar (multipart), and always answers the whole profile. Also the
 * teacher's photos (at most five) and video links.
 */
public class ProfileApi {

    static final String[] FIELDS = { "real_name", "sex", "mobile_no", "email", "school", "professional", "degree",
            "teach_age", "brief", "teach_result", "organization" };

    static final int MAX_PICTURES = 5;

    public final List<Map<String, Object>> pictures;
    public final List<Map<String, Object>> videos;

    ProfileApi(final StubServer server) {
        pictures = server.seedList("pictures");
        videos = server.seedList("videos");
        server.route("/teacher/info/edit", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                AccountApi.Teacher teacher = r.teacher();
                if (teacher == null) {
                    return StubServer.needLogin();
                }
                boolean changed = false;
                StubServer.Part avatar = r.file("avatar");
                if (avatar != null) {
                    teacher.info.put("avatar_small", server.saveFile(avatar.data, avatar.fileName));
                    changed = true;
                }
                for (String field : FIELDS) {
                    if (r.has(field)) {
                        teacher.info.put(field, r.param(field));
                        changed = true;
                    }
                }
                return StubServer.ok(changed ? "修改成功" : "获取成功", teacher.info);
            }
        });
        server.route("/teacher/info/piclist", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                AccountApi.Teacher teacher = r.teacher();
                if (teacher == null) {
                    return StubServer.needLogin();
                }
                return StubServer.ok("获取成功", owned(pictures, teacher, r.intParam("limit", 0)));
            }
        });
        server.route("/teacher/info/pictureadd", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                AccountApi.Teacher teacher = r.teacher();
                if (teacher == null) {
                    return StubServer.needLogin();
                }
                StubServer.Part photo = r.file("photo");
                if (photo == null || photo.data.length == 0) {
                    return StubServer.fail("请选择图片");
                }
                if (owned(pictures, teacher, 0).size() >= MAX_PICTURES) {
                    return StubServer.fail("最多上传" + MAX_PICTURES + "张照片");
                }
                Map<String, Object> picture = new LinkedHashMap<String, Object>();
                picture.put("image_id", String.valueOf(StubServer.nextId(pictures, "image_id")));
                picture.put("image_url", server.saveFile(photo.data, photo.fileName));
                picture.put("teacher_id", teacher.teacher_id);
                pictures.add(picture);
                return StubServer.ok("上传成功", picture);
            }
        });
        server.route("/teacher/info/picdel", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                AccountApi.Teacher teacher = r.teacher();
                if (teacher == null) {
                    return StubServer.needLogin();
                }
                Map<String, Object> picture = mine(pictures, "image_id", r.param("id"), teacher);
                if (picture == null) {
                    return StubServer.fail("图片不存在");
                }
                pictures.remove(picture);
                return StubServer.ok("删除成功", "删除成功");
            }
        });
        server.route("/teacher/info/videolist", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                AccountApi.Teacher teacher = r.teacher();
                if (teacher == null) {
                    return StubServer.needLogin();
                }
                return StubServer.ok("获取成功", owned(videos, teacher, r.intParam("limit", 0)));
            }
        });
        server.route("/teacher/info/videoadd", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                AccountApi.Teacher teacher = r.teacher();
                if (teacher == null) {
                    return StubServer.needLogin();
                }
                if (isEmpty(r.param("name")) || isEmpty(r.param("video_url"))) {
                    return StubServer.fail("请填写视频名称和地址");
                }
                Map<String, Object> video = new LinkedHashMap<String, Object>();
                video.put("video_id", String.valueOf(StubServer.nextId(videos, "video_id")));
                video.put("name", r.param("name"));
                video.put("video_url", r.param("video_url"));
                video.put("teacher_id", teacher.teacher_id);
                videos.add(video);
                return StubServer.ok("添加成功", video);
            }
        });
        server.route("/teacher/info/videoedit", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                AccountApi.Teacher teacher = r.teacher();
                if (teacher == null) {
                    return StubServer.needLogin();
                }
                Map<String, Object> video = mine(videos, "video_id", r.param("id"), teacher);
                if (video == null) {
                    return StubServer.fail("视频不存在");
                }
                if (isEmpty(r.param("name")) || isEmpty(r.param("video_url"))) {
                    return StubServer.fail("请填写视频名称和地址");
                }
                video.put("name", r.param("name"));
                video.put("video_url", r.param("video_url"));
                return StubServer.ok("修改成功", video);
            }
        });
        server.route("/teacher/info/videodel", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                AccountApi.Teacher teacher = r.teacher();
                if (teacher == null) {
                    return StubServer.needLogin();
                }
                Map<String, Object> video = mine(videos, "video_id", r.param("id"), teacher);
                if (video == null) {
                    return StubServer.fail("视频不存在");
                }
                videos.remove(video);
                return StubServer.ok("删除成功", "删除成功");
            }
        });
    }

    /** The teacher's entries in their order, at most limit of them (limit <= 0: all). */
    static List<Map<String, Object>> owned(List<Map<String, Object>> entries, AccountApi.Teacher teacher, int limit) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> entry : entries) {
            if (teacher.teacher_id.equals(entry.get("teacher_id")) && (limit <= 0 || result.size() < limit)) {
                result.add(entry);
            }
        }
        return result;
    }

    /** The entry with the id if the teacher owns it, else null. */
    static Map<String, Object> mine(List<Map<String, Object>> entries, String idField, String id,
            AccountApi.Teacher teacher) {
        Map<String, Object> entry = StubServer.find(entries, idField, id);
        return entry != null && teacher.teacher_id.equals(entry.get("teacher_id")) ? entry : null;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
