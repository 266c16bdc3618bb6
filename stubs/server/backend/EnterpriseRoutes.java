/*
 * Part of the backend stand-in: the enterprise tools. It keeps companies (an enterprise card
 * application and its review state), their departments and members, the customer records of the
 * address lists (how and when a card came into someone's contacts) and the visit logs, and answers
 * the enterprise screens from them and from the store's cards, contacts and card visits. Also the
 * multi-photo upload those screens call.
 */
package backend;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.Backend.blank;
import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * Keeps in-memory lists of companies with their departments, address-list records and visit logs
 * for one Backend, and answers routed calls by reading and changing them together with the Store's
 * cards, contacts and card visits. register builds one module per Backend, keeps it in a static
 * map that of() reads, hooks clear() to the backend's reset and then adds the routes. A customer
 * record is created lazily by customer() the first time a card in a user's contacts is looked at,
 * with type OTHER and time 0, and customersOf() drops the records whose card has left that user's
 * contacts. companyOf() treats a user as belonging to the company they own, checked first, else to
 * the company whose department lists them. The date filters use fetchRange() and range(), which
 * give millisecond bounds that include the start and exclude the end; a missing bound leaves that
 * side open.
 */
public class EnterpriseRoutes {
    private static final Map<Backend, EnterpriseRoutes> MODULES = new ConcurrentHashMap<>();

    /** Customer AddingType / data panel Type: how a card came into an address list. */
    public static final int SCAN = 1, FORWARD = 2, MARKET = 3, OTHER = 4, COMPANY_POOL = 5;

    private final Backend backend;
    private final Store store;
    public final List<Company> companies = new CopyOnWriteArrayList<>();
    public final List<Customer> customers = new CopyOnWriteArrayList<>();
    public final List<AccessLog> logs = new CopyOnWriteArrayList<>();

    /** A company: its enterprise card application (the keys of EnterprisePrivilegeBean's ApplyBean). */
    public static class Company {
        public final int id;
        public final int owner;
        /** 0 not applied, 1 certified, 2 under review, 3 rejected */
        public volatile int status;
        public final Map<String, Object> application = new ConcurrentHashMap<>();
        public final List<Department> departments = new CopyOnWriteArrayList<>();

        Company(int id, int owner) {
            this.id = id;
            this.owner = owner;
        }

        public String name() {
            Object name = application.get("CompanyName");
            return name == null ? "" : String.valueOf(name);
        }

        public Department department(String name) {
            for (Department d : departments) if (d.name.equals(name)) return d;
            return null;
        }

        /** The department a user works in, or null. */
        public Department departmentOf(int userid) {
            for (Department d : departments) if (d.members.containsKey(userid)) return d;
            return null;
        }

        int memberCount() {
            int n = 0;
            for (Department d : departments) n += d.members.size();
            return n;
        }
    }

    /** A department: its members (userid) with their positions, in joining order. */
    public static class Department {
        public final int id;
        public volatile String name;
        public final Map<Integer, String> members = java.util.Collections.synchronizedMap(new LinkedHashMap<>());

        Department(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A card in someone's address list: how and when it came there (time 0: not known). */
    public static class Customer {
        public final int id;
        public volatile int owner;
        public final String visitKey;
        public volatile int addingType;
        public volatile long time;

        Customer(int id, int owner, String visitKey, int addingType, long time) {
            this.id = id;
            this.owner = owner;
            this.visitKey = visitKey;
            this.addingType = addingType;
            this.time = time;
        }
    }

    /** A visit log (拓客日志). Times are kept as "yyyy-MM-ddTHH:mm:ss". */
    public static class AccessLog {
        public final int id;
        public final int owner;
        public final long created = System.currentTimeMillis();
        public volatile String customerName, startTime, endTime, detailDescribe, address, latitude, longitude,
                mapUrl, pictureUrls, isPublished, isConfirmed = "0";

        AccessLog(int id, int owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    private EnterpriseRoutes(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    /** The module of a running stand-in, for tests that seed or read its data. */
    public static EnterpriseRoutes of(Backend backend) {
        return MODULES.get(backend);
    }

    private void clear() {
        companies.clear();
        customers.clear();
        logs.clear();
    }

    /** A company of the owner with the given review state, as an operator would have left it. */
    public Company addCompany(Store.User owner, String name, int status) {
        Company company = new Company(store.ids.incrementAndGet(), owner.userid);
        company.application.put("CompanyName", name);
        company.status = status;
        companies.add(company);
        return company;
    }

    public Department addDepartment(Company company, String name) {
        Department department = new Department(store.ids.incrementAndGet(), name);
        company.departments.add(department);
        return department;
    }

    /** Puts the card into the owner's address list, added in the given way now. */
    public Customer addCustomer(Store.User owner, Store.Card card, int addingType) {
        store.contactsOf(owner.userid).add(card.visitKey);
        Customer customer = customer(owner.userid, card.visitKey);
        customer.addingType = addingType;
        customer.time = System.currentTimeMillis();
        return customer;
    }

    /** The record of a card in an address list; one not seen before counts as added another way. */
    private Customer customer(int owner, String visitKey) {
        for (Customer c : customers) if (c.owner == owner && c.visitKey.equals(visitKey)) return c;
        Customer c = new Customer(store.ids.incrementAndGet(), owner, visitKey, OTHER, 0);
        customers.add(c);
        return c;
    }

    /** The records of the user's address list, newest first. */
    private List<Customer> customersOf(int owner) {
        List<Customer> list = new ArrayList<>();
        for (String visitKey : store.contactsOf(owner)) {
            if (store.cards.containsKey(visitKey)) list.add(customer(owner, visitKey));
        }
        customers.removeIf(c -> c.owner == owner && !store.contactsOf(owner).contains(c.visitKey));
        list.sort(Comparator.comparingLong((Customer c) -> c.time).thenComparingInt(c -> c.id).reversed());
        return list;
    }

    /** The company the user owns or works in. */
    public Company companyOf(int userid) {
        for (Company c : companies) if (c.owner == userid) return c;
        for (Company c : companies) if (c.departmentOf(userid) != null) return c;
        return null;
    }

    private Department department(int id) {
        for (Company c : companies) for (Department d : c.departments) if (d.id == id) return d;
        return null;
    }

    private Company companyOfDepartment(Department department) {
        for (Company c : companies) if (c.departments.contains(department)) return c;
        return null;
    }

    static void register(Backend b) {
        EnterpriseRoutes e = new EnterpriseRoutes(b);
        MODULES.put(b, e);
        b.onReset(e::clear);
        e.routes(b);
    }

    private void routes(Backend b) {
        Store s = store;
        // uploads of the forms
        b.route("Home/UploadMulitPhoto", call -> {
            List<Backend.Part> parts = call.files();
            if (parts.isEmpty()) return fail("请选择图片");
            List<String> urls = new ArrayList<>();
            for (Backend.Part part : parts) urls.add(b.saveFile(part.content, part.fileName));
            return ok(String.join("|", urls));
        });

        // the enterprise card
        b.route("Profile/ApplyEnterpriseProfile", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            String[][] required = {{"CompanyName", "企业全称不为空"}, {"LicenseUrls", "请上传营业执照"},
                    {"LegalPerson", "企业法人不为空"}, {"PhoneNum", "请输入正确的手机号"},
                    {"VerificationCode", "短信验证码不为空"}, {"IDCardNum", "身份证号码不为空"}};
            for (String[] field : required) {
                if (blank(call.str(field[0]))) return fail(field[1]);
            }
            String[] idPictures = String.valueOf(call.str("IDCardPicUrls")).split("\\|");
            if (idPictures.length < 2 || blank(idPictures[0]) || blank(idPictures[1])) return fail("请上传身份证正反面");
            String phone = call.str("PhoneNum");
            if (!call.str("VerificationCode").equals(s.smsCodes.get(phone))) return fail("验证码错误");
            Company company = null;
            for (Company c : companies) if (c.owner == u.userid) company = c;
            if (company != null && company.status == 1) return fail("企业名片已认证");
            if (company != null && company.status == 2) return fail("申请正在审核中");
            s.smsCodes.remove(phone);
            if (company == null) {
                company = new Company(s.ids.incrementAndGet(), u.userid);
                companies.add(company);
            }
            company.application.clear();
            company.application.put("CompanyName", call.str("CompanyName"));
            company.application.put("LicenseUrls", call.str("LicenseUrls"));
            company.application.put("LegalPerson", call.str("LegalPerson"));
            company.application.put("PhoneNum", phone);
            company.application.put("IdCardNum", call.str("IDCardNum"));
            company.application.put("IdCardPicUrls", call.str("IDCardPicUrls"));
            company.application.put("ScaleOfCompany", call.str("ScaleOfCompany", "1"));
            company.application.put("CompanyPicUrls", call.str("CompanyPicUrls", ""));
            company.application.put("OtherPic", call.str("OtherPic", ""));
            company.status = 2;
            return ok("", "提交成功，请等待审核");
        });
        b.route("profile/EnterprisePrivilege", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Map<String, Object> data = new LinkedHashMap<>();
            Company company = companyOf(u.userid);
            if (company == null) {
                data.put("Status", 0);
            } else if (company.owner == u.userid) {
                data.put("Status", company.status);
                data.put("data", company.application);
            } else {
                data.put("Status", company.status == 1 ? 1 : 0);
            }
            return ok(data);
        });

        // departments
        b.route("Profile/GetDepartmentManageInfo", call -> {
            Company company = company(call);
            if (company == null || company.status != 1) return fail("您没有权限");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("CompanyName", company.name());
            info.put("Logo", null);
            Map<String, Object> companyInfo = new LinkedHashMap<>();
            companyInfo.put("CompanyInfo", info);
            companyInfo.put("Count", company.memberCount());
            List<Object> departments = new ArrayList<>();
            for (Department d : company.departments) {
                List<Object> members = new ArrayList<>();
                synchronized (d.members) {
                    for (Map.Entry<Integer, String> m : d.members.entrySet()) {
                        Store.User member = s.user(m.getKey());
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("ProfileID", String.valueOf(m.getKey()));
                        row.put("SHID", String.valueOf(m.getKey()));
                        row.put("UserCode", member == null ? "" : member.recommendCode);
                        row.put("Name", nameOf(m.getKey()));
                        row.put("Position", m.getValue());
                        row.put("AvatarUrl", member == null ? "" : member.avatarUrl);
                        members.add(row);
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("DepId", d.id);
                row.put("DepartmentName", d.name);
                row.put("Count", members.size());
                row.put("Members", members);
                departments.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("CompanyInfo", companyInfo);
            data.put("DepMembersInfo", departments);
            return ok(data);
        });
        b.route("Profile/GetDepartmentInfo", call -> {
            Company company = company(call);
            if (company == null || company.status != 1) return fail("您没有权限");
            List<Object> list = new ArrayList<>();
            for (Department d : company.departments) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("DepId", d.id);
                row.put("DepartmentName", d.name);
                list.add(row);
            }
            return ok(list);
        });
        b.route("Profile/NewDepartment", call -> {
            Company company = company(call);
            Store.User u = b.caller(call);
            if (company == null || company.status != 1 || u == null || company.owner != u.userid) return fail("您没有权限");
            String name = call.str("DepartmentName");
            if (blank(name)) return fail("请输入部门名称");
            if (company.department(name.trim()) != null) return fail("部门名称已存在");
            addDepartment(company, name.trim());
            return ok("", "添加部门成功");
        });
        b.route("Profile/ChangeDepartmentName", call -> {
            Department department = department(call.num("DepartmentId"));
            String name = call.str("name");
            if (department == null) return fail("部门不存在");
            if (blank(name)) return fail("请输入部门名称");
            Company company = companyOfDepartment(department);
            Department same = company.department(name.trim());
            if (same != null && same != department) return fail("部门名称已存在");
            department.name = name.trim();
            return ok("", "修改成功");
        });
        b.route("Profile/GetMemberWithoutJoin", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Map<String, List<Object>> groups = new TreeMap<>((x, y) -> x.equals("#") ? (y.equals("#") ? 0 : -1)
                    : y.equals("#") ? 1 : x.compareTo(y));
            List<Integer> seen = new ArrayList<>();
            for (String visitKey : s.contactsOf(u.userid)) {
                Store.Card card = s.cards.get(visitKey);
                if (card == null || card.owner == u.userid || seen.contains(card.owner) || companyOf(card.owner) != null) continue;
                seen.add(card.owner);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("SHID", String.valueOf(card.owner));
                row.put("Name", card.str("Name"));
                row.put("AvatarUrl", card.str("AvatarUrl"));
                row.put("CompanyName", card.str("CompanyName"));
                groups.computeIfAbsent(startPin(card.str("Name")), k -> new ArrayList<>()).add(row);
            }
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, List<Object>> group : groups.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("StartPin", group.getKey());
                row.put("UserInfo", group.getValue());
                data.add(row);
            }
            return ok(data);
        });
        b.route("Profile/InviteToJoinCompany", call -> {
            Department department = department(call.num("DepartmentID"));
            if (department == null) return fail("请选择部门");
            Company company = companyOfDepartment(department);
            List<String> ids = call.list("ProfileIDs");
            if (ids.isEmpty()) return fail("请选择要邀请的人员");
            for (String id : ids) {
                Company other = companyOf(Integer.parseInt(id));
                if (other != null && other != company) return fail(nameOf(Integer.parseInt(id)) + "已加入其他企业");
            }
            for (String id : ids) {
                int userid = Integer.parseInt(id);
                Department old = company.departmentOf(userid);
                if (old != null) old.members.remove(userid);
                department.members.put(userid, call.str("Position", ""));
            }
            return ok("", "组织邀请已发送");
        });
        b.route("Profile/ChangePosition", call -> {
            Company company = company(call);
            Store.User u = b.caller(call);
            if (company == null || u == null || company.owner != u.userid) return fail("您没有权限");
            String position = call.str("Position");
            if (blank(position)) return fail("请输入职位");
            for (String id : call.list("ProfileIDs")) {
                Department d = company.departmentOf(Integer.parseInt(id));
                if (d == null) return fail("成员不存在");
                d.members.put(Integer.parseInt(id), position.trim());
            }
            return ok("", "变更成功");
        });
        b.route("Profile/MoveToDepartment", call -> {
            Department target = department(call.num("MoveToId"));
            if (target == null) return fail("部门不存在");
            Company company = companyOfDepartment(target);
            List<String> ids = call.list("ProfileIds");
            if (ids.isEmpty()) return fail("请选中要移动的人员");
            for (String id : ids) {
                if (company.departmentOf(Integer.parseInt(id)) == null) return fail("成员不存在");
            }
            for (String id : ids) {
                int userid = Integer.parseInt(id);
                Department from = company.departmentOf(userid);
                String position = from.members.remove(userid);
                target.members.put(userid, position);
            }
            return ok("", "移动成功");
        });
        b.route("Profile/DeleteDepartmentMembers", call -> {
            List<String> ids = call.list("ProfileIds");
            if (ids.isEmpty()) return fail("请选中要删除的人员");
            for (String id : ids) {
                Company company = companyOf(Integer.parseInt(id));
                Department d = company == null ? null : company.departmentOf(Integer.parseInt(id));
                if (d == null) return fail("成员不存在");
                d.members.remove(Integer.parseInt(id));
            }
            return ok("", "删除成功");
        });

        // the customer pool: the cards in the user's address list
        b.route("Profile/GetCustomersPool", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            long[] range = range(call.str("StartTime"), call.str("EndTime"));
            int type = call.num("Type");
            List<Object> list = new ArrayList<>();
            for (Customer c : customersOf(u.userid)) {
                if (type != 0 && c.addingType != type) continue;
                if (c.time < range[0] || c.time >= range[1]) continue;
                Store.Card card = s.cards.get(c.visitKey);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ProfileID", String.valueOf(c.id));
                row.put("SHID", String.valueOf(card.owner));
                row.put("VisitKey", card.visitKey);
                row.put("Name", card.str("Name"));
                row.put("AvatarUrl", card.str("AvatarUrl"));
                row.put("Position", card.str("Position"));
                row.put("CompanyName", card.str("CompanyName"));
                row.put("PersonalIntroduction", card.str("PersonalIntroduction"));
                row.put("AddingType", String.valueOf(c.addingType));
                list.add(row);
            }
            return ok(call.page(list));
        });
        b.route("Profile/TransferCustomers", call -> {
            Store.User target = s.user(call.num("SHID"));
            if (target == null) return fail("同事不存在");
            List<Customer> moving = new ArrayList<>();
            for (String id : call.list("CustomerIdList")) {
                Customer c = null;
                for (Customer x : customers) if (String.valueOf(x.id).equals(id)) c = x;
                if (c == null || !s.contactsOf(c.owner).contains(c.visitKey)) return fail("客户不存在");
                if (c.owner == target.userid) return fail("不能移交给自己");
                Company company = companyOf(c.owner);
                if (company == null || company != companyOf(target.userid)) return fail("只能移交给本企业的同事");
                moving.add(c);
            }
            if (moving.isEmpty()) return fail("请选择要移交的客户");
            for (Customer c : moving) {
                s.contactsOf(c.owner).remove(c.visitKey);
                customers.removeIf(x -> x.owner == target.userid && x.visitKey.equals(c.visitKey));
                s.contactsOf(target.userid).add(c.visitKey);
                c.owner = target.userid;
                c.addingType = COMPANY_POOL;
                c.time = System.currentTimeMillis();
            }
            return ok("", "移交成功");
        });
        b.route("Profile/RemoveFromAddressList", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            String visitKey = call.str("Visitkey");
            if (visitKey == null || !s.contactsOf(u.userid).remove(visitKey)) return fail("该名片不在通讯录中");
            customers.removeIf(c -> c.owner == u.userid && c.visitKey.equals(visitKey));
            return ok("", "删除成功");
        });

        // visit logs
        b.route("Profile/SubmitAccessLog", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            if (blank(call.str("CustomerName"))) return fail("客户名称不为空");
            if (blank(call.str("starttime")) || blank(call.str("endtime"))) return fail("开始时间不为空");
            String start = iso(call.str("starttime")), end = iso(call.str("endtime"));
            if (start == null || end == null) return fail("时间格式不正确");
            if (start.compareTo(end) >= 0) return fail("开始时间不能晚于结束时间");
            AccessLog log;
            if (blank(call.str("id"))) {
                log = new AccessLog(s.ids.incrementAndGet(), u.userid);
            } else {
                log = log(call.str("id"));
                if (log == null || log.owner != u.userid) return fail("日志不存在");
                if (!"0".equals(log.isPublished)) return fail("已提交的日志不能修改");
            }
            log.customerName = call.str("CustomerName").trim();
            log.startTime = start;
            log.endTime = end;
            log.detailDescribe = call.str("DetailDescribe", "");
            log.address = call.str("address", "");
            log.latitude = call.str("latitude", "");
            log.longitude = call.str("longitude", "");
            log.mapUrl = call.str("MapUrl", "");
            log.pictureUrls = call.str("PictureUrls", "");
            log.isPublished = "0".equals(call.str("IsPublished")) ? "0" : "1";
            if (!logs.contains(log)) logs.add(log);
            return ok(String.valueOf(log.id), "1".equals(log.isPublished) ? "提交日志成功" : "保存草稿成功");
        });
        b.route("Profile/GetMyAccessLogs", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            String keyword = call.str("keyword", "").trim();
            List<AccessLog> mine = new ArrayList<>();
            for (AccessLog log : logs) {
                if (log.owner != u.userid) continue;
                if (!keyword.isEmpty() && !(log.customerName.contains(keyword) || log.detailDescribe.contains(keyword)
                        || log.address.contains(keyword))) continue;
                mine.add(log);
            }
            mine.sort(Comparator.comparingInt((AccessLog l) -> l.id).reversed());
            List<Object> list = new ArrayList<>();
            for (AccessLog log : mine) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ProfileID", String.valueOf(log.owner));
                row.put("ProfileName", nameOf(log.owner));
                row.put("AvatarUrl", u.avatarUrl);
                row.put("LogId", String.valueOf(log.id));
                row.put("CustomerName", log.customerName);
                row.put("DetailDescribe", log.detailDescribe);
                row.put("IsConfirmed", log.isConfirmed);
                row.put("IsPublished", log.isPublished);
                row.put("Address", log.address);
                row.put("Latitude", log.latitude);
                row.put("Longitude", log.longitude);
                row.put("StartTime", log.startTime);
                row.put("EndTime", log.endTime);
                row.put("PictureUrls", log.pictureUrls);
                row.put("CreateTime", isoMillis(log.created));
                list.add(row);
            }
            return ok(call.page(list));
        });
        b.route("Profile/AccessLogDetail", call -> {
            Store.User u = b.caller(call);
            AccessLog log = log(call.str("id"));
            if (log == null || u == null || log.owner != u.userid) return fail("日志不存在");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(log.id));
            row.put("createTime", isoMillis(log.created));
            row.put("customerName", log.customerName);
            row.put("startTime", log.startTime);
            row.put("endTime", log.endTime);
            row.put("detailDescribe", log.detailDescribe);
            row.put("address", log.address);
            row.put("latitude", log.latitude);
            row.put("longitude", log.longitude);
            row.put("mapUrl", log.mapUrl);
            row.put("PictureUrls", log.pictureUrls);
            row.put("isPublished", log.isPublished);
            row.put("isConfirmed", log.isConfirmed);
            List<String> pictures = new ArrayList<>();
            for (String url : log.pictureUrls.split("\\|")) if (!url.isEmpty()) pictures.add(url);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("log", row);
            data.put("picUrlsArr", pictures);
            return ok(data);
        });
        b.route("Profile/DeleteAccessLog", call -> {
            AccessLog log = log(call.str("id"));
            if (log == null) return fail("日志不存在");
            if ("1".equals(log.isConfirmed)) return fail("已确认的日志不能删除");
            logs.remove(log);
            return ok("", "删除成功");
        });

        // the data panel and the AI radar: visits of the user's cards (and stores) and adds into
        // others' lists
        b.route("Profile/DataBoardPersonally", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            long[] range = fetchRange(call);
            int visits = 0;
            for (Store.Visit v : s.cardVisits) {
                if (mine(u, v.visitKey, call) && v.visitor != u.userid && v.time >= range[0] && v.time < range[1]) visits++;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("VisitCount", visits);
            data.put("AddCount", addsOf(u, call, range).size());
            return ok(data);
        });
        b.route("Profile/TypeOfBeAddedPersonally", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Map<Integer, Integer> counts = new TreeMap<>();
            for (Customer c : addsOf(u, call, fetchRange(call))) counts.merge(c.addingType, 1, Integer::sum);
            List<Object> data = new ArrayList<>();
            for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Type", count.getKey());
                row.put("Count", count.getValue());
                data.add(row);
            }
            return ok(data);
        });
        b.route("Profile/AiRadar", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            String fetched = isoMillis(System.currentTimeMillis());
            Map<Integer, List<Store.Visit>> byVisitor = new LinkedHashMap<>();
            for (Store.Visit v : visitsOf(u, call)) byVisitor.computeIfAbsent(v.visitor, k -> new ArrayList<>()).add(v);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, List<Store.Visit>> visitor : byVisitor.entrySet()) {
                List<Store.Visit> visits = visitor.getValue();
                List<Object> shown = new ArrayList<>();
                for (Store.Visit v : visits.subList(0, Math.min(2, visits.size()))) shown.add(logData(v));
                Store.User who = s.user(visitor.getKey());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ProfileID", String.valueOf(visitor.getKey()));
                row.put("Name", nameOf(visitor.getKey()));
                row.put("AvatarUrl", who == null ? "" : who.avatarUrl);
                row.put("LastFetchTime", fetched);
                row.put("Count", visits.size());
                row.put("Log", shown);
                list.add(row);
            }
            return ok(call.page(list));
        });
        // the next page of a visitor's logs as they stood at the radar's fetch (LastFetchTime)
        b.route("Profile/AiSomeonePage", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            int viewer = call.num("ViewerProfileID");
            String last = call.str("LastFetchTime");
            List<Object> list = new ArrayList<>();
            for (Store.Visit v : visitsOf(u, call)) {
                if (v.visitor == viewer && (last == null || isoMillis(v.time).compareTo(last) <= 0)) list.add(logData(v));
            }
            // the radar showed the first two already
            return ok(call.page(list.subList(Math.min(2, list.size()), list.size())));
        });
    }

    /** The user's cards' visits by others in the call's range, newest first. */
    private List<Store.Visit> visitsOf(Store.User u, Backend.Call call) {
        long[] range = fetchRange(call);
        List<Store.Visit> list = new ArrayList<>();
        for (Store.Visit v : store.cardVisits) {
            if (mine(u, v.visitKey, call) && v.visitor != u.userid && v.time >= range[0] && v.time < range[1]) list.add(v);
        }
        list.sort(Comparator.comparingLong((Store.Visit v) -> v.time).reversed());
        return list;
    }

    /** A visit as the radar shows it: of the card (TypeView 0) or the store (1), the minutes stayed (0 until left). */
    private static Map<String, Object> logData(Store.Visit v) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("TypeView", v.store == 0 ? "0" : "1");
        row.put("DifTime", String.valueOf(v.left == 0 ? 0 : (v.left - v.time) / 60_000));
        row.put("TimeStart", isoMillis(v.time));
        return row;
    }

    /** Whether the card is the user's (the one the call names with Visitkey, when it names one). */
    private boolean mine(Store.User u, String visitKey, Backend.Call call) {
        Store.Card card = store.cards.get(visitKey);
        String only = call.str("Visitkey");
        return card != null && card.owner == u.userid && (blank(only) || only.equals(visitKey));
    }

    /** The records of others' address lists that hold the user's cards, added in the range. */
    private List<Customer> addsOf(Store.User u, Backend.Call call, long[] range) {
        List<Customer> adds = new ArrayList<>();
        for (Integer other : new ArrayList<>(store.contacts.keySet())) {
            if (other == u.userid) continue;
            for (Customer c : customersOf(other)) {
                if (mine(u, c.visitKey, call) && c.time >= range[0] && c.time < range[1]) adds.add(c);
            }
        }
        return adds;
    }

    /** The company the call names with companyId, else the caller's. */
    private Company company(Backend.Call call) {
        Store.User u = backend.caller(call);
        if (u == null) return null;
        Company company = companyOf(u.userid);
        int named = call.num("companyId");
        return named == 0 || (company != null && company.id == named) ? company : null;
    }

    private AccessLog log(String id) {
        for (AccessLog log : logs) if (String.valueOf(log.id).equals(id)) return log;
        return null;
    }

    /** The name on the user's main card, else the account's. */
    private String nameOf(int userid) {
        Store.User u = store.user(userid);
        return u == null ? "" : Store.shown(store.mainCard(u), "Name", u.name);
    }

    /** FetchType 1 yesterday, 2 the last 7 days, 3 the last 30 days, 4 StartTime..EndTime. */
    private static long[] fetchRange(Backend.Call call) {
        long today = Backend.startOfToday();
        long now = System.currentTimeMillis() + 1;
        switch (call.num("FetchType")) {
            case 1:
                return new long[]{today - Backend.DAY, today};
            case 2:
                return new long[]{today - 6 * Backend.DAY, now};
            case 3:
                return new long[]{today - 29 * Backend.DAY, now};
            default:
                return range(call.str("StartTime"), call.str("EndTime"));
        }
    }

    /** From the start of the first day to the end of the last (both "yyyy-MM-dd[ HH:mm]"); open where missing. */
    private static long[] range(String start, String end) {
        long from = 0, to = Long.MAX_VALUE;
        Date s = date(start), e = date(end);
        if (s != null) from = s.getTime();
        if (e != null) to = e.getTime() + (end.trim().length() > 10 ? 60_000L : Backend.DAY);
        return new long[]{from, to};
    }

    private static Date date(String text) {
        if (blank(text)) return null;
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.ROOT).parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm" as the backend keeps it: "yyyy-MM-ddTHH:mm:00". */
    private static String iso(String text) {
        Date date = date(text);
        return date == null ? null : Backend.format("yyyy-MM-dd'T'HH:mm:ss", date.getTime());
    }

    private static String isoMillis(long time) {
        return Backend.format("yyyy-MM-dd'T'HH:mm:ss.SSS", time);
    }

    /** The index letter of a name: its first letter, or the pinyin initial of its first character; "#" otherwise. */
    private static String startPin(String name) {
        if (blank(name)) return "#";
        char first = name.trim().charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        char letter = Character.toUpperCase(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : first);
        return letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
    }
}
