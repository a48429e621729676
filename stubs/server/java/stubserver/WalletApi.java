package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bank cards, trade records, balances and withdrawals (/teacher/bankcard/*, /teacher/traderecord/*).
 * The trade records are the income from the teacher's paid orders, made from the orders as they
 * stand, and the withdrawals, kept here. Money is counted in cents.
 */
public class WalletApi {

    final List<Map<String, Object>> cards;
    final List<Map<String, Object>> withdrawals;

    private final StubServer server;

    WalletApi(final StubServer server) {
        this.server = server;
        cards = server.seedList("bank_cards");
        withdrawals = server.seedList("trade_records");

        server.route("/teacher/bankcard/banklist", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                return StubServer.ok("获取成功", StubServer.plain(server.seed.get("banks")));
            }
        });
        server.route("/teacher/bankcard/add", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                String username = r.param("card_username");
                String bankName = r.param("bank_name");
                String number = r.param("bank_card");
                if (StubServer.isEmpty(username) || StubServer.isEmpty(bankName) || StubServer.isEmpty(number)) {
                    return StubServer.fail("请填写完整的银行卡信息");
                }
                Map<String, Object> card = new LinkedHashMap<String, Object>();
                card.put("bank_card_id", String.valueOf(StubServer.nextId(cards, "bank_card_id")));
                card.put("teacher_id", teacher.teacher_id);
                card.put("card_username", username);
                card.put("bank_name", bankName);
                card.put("bank_card", number);
                cards.add(card);
                return StubServer.ok("添加成功", card);
            }
        });
        server.route("/teacher/bankcard/showlist", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                List<Map<String, Object>> mine = StubServer.owned(cards, teacher);
                Collections.reverse(mine);
                return StubServer.ok("获取成功", page(mine, r));
            }
        });
        server.route("/teacher/bankcard/count", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                return StubServer.ok("获取成功", StubServer.owned(cards, teacher).size());
            }
        });
        server.route("/teacher/bankcard/delete", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                List<Map<String, Object>> gone = new ArrayList<Map<String, Object>>();
                for (String id : String.valueOf(r.param("id")).split(",")) {
                    Map<String, Object> card = StubServer.find(StubServer.owned(cards, teacher), "bank_card_id", id.trim());
                    if (card != null) {
                        gone.add(card);
                    }
                }
                if (gone.isEmpty()) {
                    return StubServer.fail("银行卡不存在");
                }
                cards.removeAll(gone);
                return StubServer.ok("删除成功", "删除成功");
            }
        });

        server.route("/teacher/traderecord/revenue", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                long income = 0;
                for (Map<String, Object> record : incomeOf(teacher)) {
                    income += cents(record.get("tr_amount"));
                }
                return StubServer.ok("获取成功", text(income));
            }
        });
        server.route("/teacher/traderecord/allamount", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                return StubServer.ok("获取成功", text(balance(teacher)));
            }
        });
        // Nothing of the balance is held back here, so all of it may be withdrawn.
        server.route("/teacher/traderecord/canadvance", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                return StubServer.ok("获取成功", balance(teacher) / 100.0);
            }
        });
        server.route("/teacher/traderecord/advance", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> card = StubServer.find(StubServer.owned(cards, teacher), "bank_card_id", r.param("bank_card_id"));
                if (card == null) {
                    return StubServer.fail("银行卡不存在");
                }
                long amount;
                try {
                    amount = cents(r.param("canadvance"));
                } catch (Exception e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    return StubServer.fail("请输入正确的提现金额");
                }
                if (amount > balance(teacher)) {
                    return StubServer.fail("可提现余额不足");
                }
                String number = String.valueOf(card.get("bank_card"));
                Map<String, Object> record = new LinkedHashMap<String, Object>();
                record.put("tr_id", String.valueOf(StubServer.nextId(withdrawals, "tr_id")));
                record.put("teacher_id", teacher.teacher_id);
                record.put("bank_card_id", card.get("bank_card_id"));
                record.put("tr_type", "2");
                record.put("tr_name", "提现");
                record.put("tr_content", card.get("bank_name") + " 尾号" + number.substring(Math.max(0, number.length() - 4)));
                record.put("tr_amount", text(-amount));
                record.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                withdrawals.add(record);
                return StubServer.ok("提现申请已提交", record);
            }
        });
        server.route("/teacher/traderecord/showlist", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                List<Map<String, Object>> records = recordsOf(teacher);
                Collections.sort(records, new Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return String.valueOf(b.get("create_time")).compareTo(String.valueOf(a.get("create_time")));
                    }
                });
                return StubServer.ok("获取成功", page(records, r));
            }
        });
    }

    /**
     * One income record per paid order on the teacher's courses. Paid is what the order screens
     * label 已支付, orders_status 2 (CourseFinshInfoAdapter); its order_total is what the student
     * paid. 1 (提醒支付) is not paid yet, 3 and 4 are cancelled or deleted.
     */
    private List<Map<String, Object>> incomeOf(AccountApi.Teacher teacher) {
        List<Map<String, Object>> income = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : server.orders.orders) {
            Map<String, Object> course = StubServer.find(server.courses.courses, "course_id", order.get("course_id"));
            if (course == null || !teacher.teacher_id.equals(String.valueOf(course.get("teacher_id")))
                    || !String.valueOf(order.get("orders_status")).matches("2(\\.0)?")) {
                continue;
            }
            Map<String, Object> record = new LinkedHashMap<String, Object>();
            record.put("orders_id", order.get("orders_id"));
            record.put("tr_type", "1");
            record.put("tr_name", "课程收入");
            record.put("tr_content", course.get("course_title") + " " + order.get("child_name"));
            record.put("tr_amount", "+" + text(cents(order.get("order_total"))));
            record.put("create_time", order.get("date_purchased"));
            income.add(record);
        }
        return income;
    }

    private List<Map<String, Object>> recordsOf(AccountApi.Teacher teacher) {
        List<Map<String, Object>> records = incomeOf(teacher);
        for (Map<String, Object> record : withdrawals) {
            if (teacher.teacher_id.equals(record.get("teacher_id"))) {
                records.add(record);
            }
        }
        return records;
    }

    /** Income less withdrawals: the sum of the signed record amounts. */
    private long balance(AccountApi.Teacher teacher) {
        long balance = 0;
        for (Map<String, Object> record : recordsOf(teacher)) {
            balance += cents(record.get("tr_amount"));
        }
        return balance;
    }

    /** Page `page` (from 1) of `limit` entries. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> entries, StubServer.Request r) {
        int limit = Math.max(0, r.intParam("limit", 0));
        int from = Math.min(entries.size(), Math.max(0, r.intParam("page", 1) - 1) * limit);
        return new ArrayList<Map<String, Object>>(entries.subList(from, Math.min(entries.size(), from + limit)));
    }

    private static long cents(Object amount) {
        return new BigDecimal(String.valueOf(amount).trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    private static String text(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }
}
