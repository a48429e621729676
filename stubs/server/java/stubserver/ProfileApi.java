package stubserver;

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
        server.route("/teacher/info/edit", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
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
        server.route("/teacher/info/piclist", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                return StubServer.ok("获取成功", StubServer.page(StubServer.owned(pictures, teacher), r));
            }
        });
        server.route("/teacher/info/pictureadd", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                StubServer.Part photo = r.file("photo");
                if (photo == null || photo.data.length == 0) {
                    return StubServer.fail("请选择图片");
                }
                if (StubServer.owned(pictures, teacher).size() >= MAX_PICTURES) {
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
        server.route("/teacher/info/picdel", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> picture = StubServer.findOwned(pictures, "image_id", r.param("id"), teacher);
                if (picture == null) {
                    return StubServer.fail("图片不存在");
                }
                pictures.remove(picture);
                return StubServer.ok("删除成功", "删除成功");
            }
        });
        server.route("/teacher/info/videolist", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                return StubServer.ok("获取成功", StubServer.page(StubServer.owned(videos, teacher), r));
            }
        });
        server.route("/teacher/info/videoadd", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                if (StubServer.isEmpty(r.param("name")) || StubServer.isEmpty(r.param("video_url"))) {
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
        server.route("/teacher/info/videoedit", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> video = StubServer.findOwned(videos, "video_id", r.param("id"), teacher);
                if (video == null) {
                    return StubServer.fail("视频不存在");
                }
                if (StubServer.isEmpty(r.param("name")) || StubServer.isEmpty(r.param("video_url"))) {
                    return StubServer.fail("请填写视频名称和地址");
                }
                video.put("name", r.param("name"));
                video.put("video_url", r.param("video_url"));
                return StubServer.ok("修改成功", video);
            }
        });
        server.route("/teacher/info/videodel", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> video = StubServer.findOwned(videos, "video_id", r.param("id"), teacher);
                if (video == null) {
                    return StubServer.fail("视频不存在");
                }
                videos.remove(video);
                return StubServer.ok("删除成功", "删除成功");
            }
        });
    }
}
