#!/usr/bin/env python3
"""Stand-in for the app's REST backend and for the Firebase Realtime Database (Python 3 stdlib only).

Start: python3 stubs/backend/server.py --port 0 --data stubs/backend/seed.json [--token-ttl SECONDS]
       [--code-ttl SECONDS] [--verbose]
The first stdout line is `LISTENING <port>` (127.0.0.1). Every OTP or reset mail is printed as
`MAIL to=<email> subject=<subject> code=<code>`.

- `POST /api/<methodName>`: body a JSON object of string values or multipart/form-data; header
  `Authorization: Bearer <token>` (multipart forms may also carry `access_token`). Calls that need an
  account answer HTTP 401 for a missing, unknown or expired token; catalogue calls also serve guests.
  Otherwise HTTP 200 with `{status, message, oData, errors}` (string values; status "1" = success).
- `GET|PUT|PATCH|DELETE|POST /db/<path>`: a JSON tree (Firebase stand-in; PATCH may come as POST with
  `X-HTTP-Method-Override`, and a `{".sv": {"increment": n}}` value adds n). The server writes a user's
  notifications under `Nottifications/<firebase_user_key>/<push key>`.
- `GET /files/<name>`: images and documents uploaded through multipart calls.
- Membership: categories carry a tier (Silver/Gold/Platinum); Silver is open to everyone for browsing,
  higher tiers are locked unless the user's active plan reaches them. Redemption codes need an active
  plan of the offer's tier (else status "3"). No seed user has a plan; only a completed paid payment
  grants one, and the billing stand-in here answers unpaid (S.paid stays empty); only the tests'
  src/test/python/billing_hooks.py, which runs this server with a route added, marks references paid.
All data lives in memory, seeded from the data file; seed passwords are plain there and hashed at start.
"""
import argparse
import hashlib
import json
import math
import re
import secrets
import sys
import threading
import time
from datetime import datetime, timezone, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, unquote

LOCK = threading.RLock()
TIERS = {"silver": 1, "gold": 2, "platinum": 3}
PREF_KEYS = ["new_offers", "expiring_offers", "membership_reminders", "marketing_communications",
             "send_new_voucher", "voucher_expiry_reminder", "send_renewal_reminder", "send_public_notifications"]
PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"
OPT = None


class Unauthorized(Exception):
    pass


class Num(int):
    """An int that stays a JSON number (the card list's paging fields are Int in the app)."""


def strs(o):
    if isinstance(o, dict):
        return {k: strs(v) for k, v in o.items()}
    if isinstance(o, list):
        return [strs(v) for v in o]
    if isinstance(o, Num) or o is None or isinstance(o, str):
        return o
    if isinstance(o, bool):
        return "1" if o else "0"
    if isinstance(o, float):
        return "%.2f" % o
    return str(o)


def env(status="1", message="", data=None, errors=None):
    return {"status": status, "message": message, "oData": data if data is not None else {}, "errors": errors or {}}


def fail(message, errors=None):
    return env("0", message, None, errors)


def now():
    return time.time()


def iso(t):
    return datetime.fromtimestamp(t, timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")


def day_text(t):
    return datetime.fromtimestamp(t, timezone.utc).strftime("%d %b %Y")


def money(x):
    return "%.2f" % x


def fnum(x, default=0.0):
    try:
        return float(str(x).strip())
    except (TypeError, ValueError):
        return default


def hash_pw(pw, salt=None):
    salt = salt or secrets.token_hex(8)
    return salt + "$" + hashlib.pbkdf2_hmac("sha256", pw.encode(), salt.encode(), 20000).hex()


def check_pw(pw, stored):
    return bool(stored) and hash_pw(pw, stored.split("$")[0]) == stored


def mail(to, subject, code):
    print("MAIL to=%s subject=%s code=%s" % (to, subject, code), flush=True)


class State:
    def __init__(self, seed):
        self.categories = seed.get("categories", [])
        self.plans = seed.get("plans", [])
        self.vendors = {v["id"]: dict(v, status="1") for v in seed.get("vendors", [])}
        self.offers = {o["id"]: dict(o, created_at=now()) for o in seed.get("offers", [])}
        self.banners = seed.get("banners", [])
        self.pages = seed.get("pages", [])
        self.faqs = seed.get("faqs", [])
        self.countries = seed.get("countries", [])
        self.business_types = seed.get("business_types", [])
        self.food_ratings = seed.get("food_ratings", [])
        self.seq = 100
        self.push_seq = 0
        self.users = {}
        for u in seed.get("users", []):
            u = dict(u)
            self.add_user(u, u.pop("password", ""), verified=True)
        self.tokens = {}            # token -> (user id, expires at)
        self.favourites = set()     # (user id, offer id)
        self.redemptions = {}       # id -> record
        self.cards = {}             # id -> card
        self.setups = {}            # setup_intent_id -> record
        self.payments = {}          # payment_ref -> record
        self.paid = set()           # billing references the billing stand-in answers paid for
        self.contacts = []
        self.files = {}             # name -> (content type, bytes)
        self.db = seed.get("database", {})

    def next_id(self):
        self.seq += 1
        return str(self.seq)

    def add_user(self, u, password, verified):
        u.setdefault("id", self.next_id())
        u["password"] = hash_pw(password) if password else ""
        u.setdefault("role", "1" if u.get("type") == "user" else "2")
        u.setdefault("firebase_user_key", "fb%s%s" % (u["id"], secrets.token_hex(4)))
        u.setdefault("prefs", {k: "1" for k in PREF_KEYS})
        u.setdefault("created_at", now())
        u.setdefault("is_social", "0")
        u["verified"] = verified
        self.users[u["id"]] = u
        return u

    # ---- lookups ----
    def find_user(self, login, utype=None):
        login = (login or "").strip().lower()
        for u in self.users.values():
            if (utype is None or u["type"] == utype) and login and login in (u["username"].lower(), u["email"].lower()):
                return u
        return None

    def taken(self, field, value, but=None):
        value = (value or "").strip().lower()
        return any(u[field].lower() == value and u is not but for u in self.users.values())

    def category(self, cid):
        return next((c for c in self.categories if c["id"] == str(cid)), None)

    def plan(self, pid):
        return next((p for p in self.plans if p["id"] == str(pid)), None)

    def push_key(self):
        ms = int(now() * 1000)
        ts = "".join(PUSH_CHARS[(ms >> (6 * i)) & 63] for i in range(7, -1, -1))
        self.push_seq += 1
        n = self.push_seq
        return ts + "".join(PUSH_CHARS[(n >> (6 * i)) & 63] for i in range(11, -1, -1))


S = None


# ---------------------------------------------------------------- Realtime-database tree
def db_get(path):
    node = S.db
    for seg in path:
        if not isinstance(node, dict) or seg not in node:
            return None
        node = node[seg]
    return node


def db_set(path, value):
    if not path:
        S.db = value if isinstance(value, dict) else {}
        return
    node = S.db
    trail = []
    for seg in path[:-1]:
        if not isinstance(node.get(seg), dict):
            if value is None:
                return
            node[seg] = {}
        trail.append((node, seg))
        node = node[seg]
    if value is None:
        node.pop(path[-1], None)
        for parent, seg in reversed(trail):   # drop emptied parents, as Firebase does
            if parent[seg] == {}:
                del parent[seg]
    else:
        node[path[-1]] = value


def notify(u, ntype, title, description, voucher_id="", redemption_id=""):
    t = datetime.now(timezone.utc)
    key = S.push_key()
    db_set(["Nottifications", u["firebase_user_key"], key], {
        "title": title, "title_ar": "", "description": description, "description_ar": "",
        "notificationType": ntype, "voucher_id": voucher_id, "redemption_id": redemption_id,
        "createdAt": t.strftime("%d-%m-%Y %H:%M:%S"), "createdDate": t.strftime("%Y-%m-%dT%H:%M:%SZ"),
        "url": "", "imageURL": "", "request_id": "", "read": "0", "seen": "0"})


# ---------------------------------------------------------------- JSON shapes
def active_plan(u):
    p = u.get("plan") if u else None
    return p if p and p["expires"] > now() else None


def user_level(u):
    p = active_plan(u)
    return S.plan(p["plan_id"])["level"] if p else 0


def tier_level(tier):
    return TIERS.get((tier or "").lower(), 1)


def cat_locked(c, u):
    return tier_level(c.get("tier")) > max(user_level(u), 1)


def file_url(ctx, name):
    return ctx.base + "files/" + name if name else ""


def user_json(u, token=None):
    p = active_plan(u)
    plan = S.plan(p["plan_id"]) if p else None
    mine = [r for r in S.redemptions.values() if r["user_id"] == u["id"] and r["status"] == "redeemed"]
    saved = sum(r["amount_saved"] for r in mine)
    cats = {}
    for r in mine:
        c = S.category(S.offers[r["offer_id"]]["category_id"]) if r["offer_id"] in S.offers else None
        if c:
            cats[c["title"]] = cats.get(c["title"], 0) + 1
    unlocked = len([c for c in S.categories if not cat_locked(c, u)])
    v = S.vendors.get(u.get("vendor_id") or "")
    d = {"id": u["id"], "name": u["name"], "username": u["username"], "email": u["email"],
         "phone": u.get("phone", ""), "dial_code": u.get("dial_code", ""),
         "user_image_url": u.get("image_url", ""), "cover_image_url": u.get("cover_url", ""),
         "role": u["role"], "user_type": u["type"], "firebase_user_key": u["firebase_user_key"],
         "is_social": u["is_social"], "email_verified": u["verified"],
         "has_active_plan": bool(p),
         "membership_plan_title": plan["title"] if plan else "",
         "membership_plan_price": plan["price"] if plan else "",
         "membership_plan": {"id": plan["id"], "title": plan["title"], "subtitle": plan["subtitle"],
                             "price": plan["price"]} if plan else None,
         "member_since": day_text(u["created_at"]),
         "membership_expiry_date_formatted": day_text(p["expires"]) if p else "",
         "days_remaining_text": ("%d days remaining" % max(0, int((p["expires"] - now()) // 86400))) if p else "",
         "categories_unlocked_text": "%d of %d categories unlocked" % (unlocked, len(S.categories)),
         "show_cancel_button": bool(p and p.get("auto_renew")),
         "total_savings": "£" + money(saved), "total_savings_value": money(saved),
         "total_redemptions": len(mine), "top_category_name": max(cats, key=cats.get) if cats else "",
         "vendor_id": u.get("vendor_id", ""), "business_name": v["business_name"] if v else ""}
    d.update({k: u["prefs"][k] for k in PREF_KEYS[4:]})
    if token:
        d["access_token"] = token
    return d


def offer_text(o):
    t, dv = o.get("offer_type"), o.get("discount_value", "")
    return {"percentage": dv + "% OFF", "fixed": "£" + dv + " OFF", "buy_one_get_one": "2 for 1",
            "buy_two_get_one": "3 for 2", "free": "Free"}.get(t, "")


def redeemed_count(o):
    return len([r for r in S.redemptions.values() if r["offer_id"] == o["id"] and r["status"] == "redeemed"])


def remaining(o):
    if o.get("voucher_limit_type") == "unlimited":
        return None
    return max(0, int(fnum(o.get("total_count"))) - redeemed_count(o))


def haversine(lat1, lng1, lat2, lng2):
    r = math.radians
    a = math.sin(r(lat2 - lat1) / 2) ** 2 + math.cos(r(lat1)) * math.cos(r(lat2)) * math.sin(r(lng2 - lng1) / 2) ** 2
    return 6371.0 * 2 * math.asin(math.sqrt(a))


def nearest(v, loc):
    best, dist = None, None
    for b in v.get("branches", []):
        d = haversine(loc[0], loc[1], fnum(b["latitude"]), fnum(b["longitude"])) if loc else None
        if best is None or (d is not None and d < dist):
            best, dist = b, d
    return best, dist


def branch_json(b, dist):
    if not b:
        return None
    d = dict(b)
    d["distance"] = ("%.1f" % dist) if dist is not None else ""
    d["distance_km"] = d["distance"]
    return d


def vendor_user(v):
    return next((u for u in S.users.values() if u.get("vendor_id") == v["id"] and u["role"] == "2"), None)


def mini_user(u):
    return {"id": u["id"], "name": u["name"], "username": u["username"], "email": u["email"],
            "user_image_url": u.get("image_url", "")} if u else None


def offer_json(o, u, loc):
    v = S.vendors[o["vendor_id"]]
    c = S.category(o["category_id"]) or {}
    b, dist = nearest(v, loc)
    rem = remaining(o)
    fav = bool(u and (u["id"], o["id"]) in S.favourites)
    return {"id": o["id"], "title": o["title"], "description": o.get("description", ""),
            "offer_type": o["offer_type"], "discount_value": o.get("discount_value", ""),
            "per_piece_price": o.get("per_piece_price", ""), "image_url": o.get("image_url", ""),
            "expiry_date": o.get("expiry_date", ""),
            "remaining_count": "" if rem is None else rem, "total_count": o.get("total_count", ""),
            "voucher_limit_type": o.get("voucher_limit_type", ""),
            "vouchers_remaining_text": "Unlimited vouchers" if rem is None else "%d vouchers remaining" % rem,
            "vendor_name": v["business_name"],
            "vendor_details": {"id": v["id"], "business_name": v["business_name"], "about": v.get("about", ""),
                               "logo_url": v.get("logo_url", ""), "user": mini_user(vendor_user(v))},
            "category_name": c.get("title", ""),
            "categories": [{"id": c.get("id", ""), "title": c.get("title", ""), "image_url": c.get("image_url", ""),
                            "icon_url": c.get("icon_url", "")}],
            "badge": c.get("tier", "Silver"), "is_locked": bool(c) and cat_locked(c, u),
            "is_favourite": fav, "is_favoriated": fav,
            "distance_text": ("%.1f km away" % dist) if dist is not None else "",
            "distance_km": ("%.1f" % dist) if dist is not None else "",
            "nearest_branch": branch_json(b, dist), "terms_and_conditions": o.get("terms_and_conditions", ""),
            "is_featured": o.get("is_featured", "0"), "is_trending": o.get("is_trending", "0")}


def vendor_item(v, loc):
    b, dist = nearest(v, loc)
    cats = [S.category(c) for c in v.get("category_ids", [])]
    return {"id": v["id"], "business_name": v["business_name"], "logo_url": v.get("logo_url", ""),
            "user": mini_user(vendor_user(v)), "address": v.get("address", ""),
            "nearest_branch": branch_json(b, dist), "category_name": ", ".join(c["title"] for c in cats if c),
            "distance_text": ("%.1f km away" % dist) if dist is not None else "",
            "offers_count": len([o for o in live_offers() if o["vendor_id"] == v["id"]])}


DAYS = ["monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"]


def vendor_details(v, u, loc):
    cats = [c for c in (S.category(i) for i in v.get("category_ids", [])) if c]
    offers = [o for o in live_offers() if o["vendor_id"] == v["id"]]
    return {"id": v["id"], "business_name": v["business_name"], "about": v.get("about", ""),
            "logo_url": v.get("logo_url", ""), "banner_url": v.get("banner_url", ""),
            "pricing_service_catalogue_url": v.get("pricing_service_catalogue_url", ""),
            "category_name": ", ".join(c["title"] for c in cats),
            "categories": [{"id": c["id"], "title": c["title"], "image_url": c.get("image_url", ""),
                            "icon_url": c.get("icon_url", "")} for c in cats],
            "contact_info": v.get("contact_info", {}), "opening_hours": v.get("opening_hours", []),
            "branches": [branch_json(b, haversine(loc[0], loc[1], fnum(b["latitude"]), fnum(b["longitude"])) if loc else None)
                         for b in v.get("branches", [])],
            "available_offers_count": len(offers), "facebook_url": v.get("facebook_url", ""),
            "instagram_url": v.get("instagram_url", ""), "linkedin_url": v.get("linkedin_url", "")}


def plan_json(p, u):
    ap = active_plan(u)
    cur = bool(ap and ap["plan_id"] == p["id"])
    return {"id": p["id"], "title": p["title"], "subtitle": p.get("subtitle", ""), "price": p["price"],
            "actual_price": p.get("actual_price", ""), "icon_image_url": p.get("icon_image_url", ""),
            "is_current_plan": cur, "status": "2" if cur else "1", "duration_days": p.get("duration_days", 30),
            "categories": [{"id": c["id"], "title": c["title"]} for c in S.categories
                           if tier_level(c.get("tier")) <= p["level"]]}


def live_offers():
    today = datetime.now(timezone.utc).strftime("%Y-%m-%d")
    return [o for o in sorted(S.offers.values(), key=lambda o: int(o["id"]))
            if S.vendors.get(o["vendor_id"], {}).get("status") == "1" and (o.get("expiry_date") or "9999") >= today]


def page_of(items, page, limit, default_limit=20):
    page = max(1, int(fnum(page, 1)) or 1)
    limit = int(fnum(limit, default_limit)) or default_limit
    total = len(items)
    pages = (total + limit - 1) // limit
    return items[(page - 1) * limit: page * limit], {"total_items": total, "total_pages": pages,
                                                     "current_page": page, "limit": limit}


def split_ids(s):
    return [x.strip() for x in str(s or "").split(",") if x.strip()]


def filter_offers(u, text="", category_ids="", vendor_user_id="", offer_type="", loc=None, radius="",
                  is_trending="", is_featured=""):
    text = (text or "").strip().lower()
    cats, types = split_ids(category_ids), split_ids(offer_type)
    rad = fnum(radius, 0)
    out = []
    for o in live_offers():
        v = S.vendors[o["vendor_id"]]
        c = S.category(o["category_id"]) or {}
        if text and text not in " ".join([o["title"], o.get("description", ""), v["business_name"], c.get("title", "")]).lower():
            continue
        if cats and o["category_id"] not in cats:
            continue
        if vendor_user_id and vendor_user_id not in (v["id"], (vendor_user(v) or {}).get("id")):
            continue
        if types and o["offer_type"] not in types:
            continue
        if is_trending == "1" and o.get("is_trending") != "1" or is_featured == "1" and o.get("is_featured") != "1":
            continue
        dist = nearest(v, loc)[1] if loc else None
        if loc and rad > 0 and (dist is None or dist > rad):
            continue
        out.append((dist if dist is not None else 0, o))
    out.sort(key=lambda x: x[0])
    return [o for _, o in out]


def filter_vendors(text="", category_ids="", offer_type="", loc=None, radius=""):
    text = (text or "").strip().lower()
    cats, types = split_ids(category_ids), split_ids(offer_type)
    rad = fnum(radius, 0)
    out = []
    for v in S.vendors.values():
        if v.get("status") != "1":
            continue
        if text and text not in " ".join([v["business_name"], v.get("about", ""), v.get("address", "")]).lower():
            continue
        if cats and not set(cats) & set(v.get("category_ids", [])):
            continue
        if types and not any(o["vendor_id"] == v["id"] and o["offer_type"] in types for o in live_offers()):
            continue
        dist = nearest(v, loc)[1] if loc else None
        if loc and rad > 0 and (dist is None or dist > rad):
            continue
        out.append((dist if dist is not None else 0, int(v["id"]), v))
    out.sort(key=lambda x: (x[0], x[1]))
    return [v for _, _, v in out]


def redemption_json(r, extra=False):
    o = S.offers.get(r["offer_id"], {})
    v = S.vendors.get(r["vendor_id"], {})
    cu = S.users.get(r["user_id"])
    staff = S.users.get(r.get("processed_by") or "")
    c = S.category(o.get("category_id")) or {}
    vd = {"id": o.get("id", ""), "title": o.get("title", ""), "offer_type": o.get("offer_type", ""),
          "discount_value": o.get("discount_value", ""), "image_url": o.get("image_url", ""),
          "vendor_name": v.get("business_name", ""), "category_name": c.get("title", ""), "offer_text": offer_text(o)}
    d = {"id": r["id"], "qr_string": r["code"], "qr_code_string": r["code"], "order_number": r["order_number"],
         "date_time": iso(r.get("redeemed_at") or r["created_at"]), "bill_amount": money(r["bill_amount"]),
         "amount_saved": money(r["amount_saved"]), "amount_paid": money(r["bill_amount"] - r["amount_saved"]),
         "currency": "£", "status": r["status"], "expiry_timestamp": int(r["expires"]),
         "customer_details": {"id": r["user_id"], "name": cu["name"] if cu else r["user_name"],
                              "email": cu["email"] if cu else "", "image_url": cu.get("image_url", "") if cu else ""},
         "processed_by": {"name": staff["name"]} if staff else None, "voucher_details": vd}
    if extra:
        vd.update({"created_at": iso(o.get("created_at", now())), "redeemed_count": redeemed_count(o) if o else 0,
                   "voucher_limit_type": o.get("voucher_limit_type", ""), "total_count": o.get("total_count", "")})
        days = {}
        for x in S.redemptions.values():
            if x["offer_id"] == r["offer_id"] and x["vendor_id"] == r["vendor_id"] and x["status"] == "redeemed":
                day = iso(x["redeemed_at"])[:10]
                days[day] = days.get(day, 0) + 1
        d["redemption_with_date"] = [{"date": k, "total": n} for k, n in sorted(days.items(), reverse=True)]
    return d


# ---------------------------------------------------------------- request context
class Ctx:
    def __init__(self, args, files, user, token, base):
        self.args, self.files, self.user, self.token, self.base = args, files, user, token, base

    def arg(self, *names, default=""):
        for n in names:
            if n in self.args and self.args[n] is not None:
                return str(self.args[n])
        return default

    def loc(self):
        lat, lng = self.arg("latitude", "lat"), self.arg("longitude", "lng")
        try:
            return (float(lat), float(lng)) if lat.strip() and lng.strip() else None
        except ValueError:
            return None

    def save_file(self, field):
        f = self.files.get(field)
        if not f or not f[2]:
            return None
        ext = {"application/pdf": ".pdf", "image/png": ".png"}.get(f[1], ".jpg")
        name = secrets.token_hex(8) + ext
        S.files[name] = (f[1] or "application/octet-stream", f[2])
        return file_url(self, name)


def issue_token(u):
    t = secrets.token_urlsafe(32)
    S.tokens[t] = (u["id"], now() + OPT.token_ttl)
    return t


def new_otp(u, field="otp"):
    code = "%04d" % secrets.randbelow(10000)
    u[field] = (code, now() + 600)
    return code


def otp_ok(u, field, code):
    v = u.get(field)
    return bool(v) and v[0] == (code or "").strip() and v[1] > now()


def need_fields(ctx, **fields):
    errs = {k: ["Please enter %s" % label] for k, label in fields.items() if not ctx.arg(k).strip()}
    return errs


# ---------------------------------------------------------------- endpoints: auth
def loginUser(ctx):
    utype = ctx.arg("userType", "user_type", default="user")
    u = S.find_user(ctx.arg("email", "username"), utype)
    if not u or not check_pw(ctx.arg("password"), u["password"]):
        return fail("Invalid user name or password", {"email": ["Invalid user name or password"]})
    if u["type"] == "vendor" and S.vendors.get(u.get("vendor_id"), {}).get("status") != "1":
        return fail("Your business account is not active")
    if not u["verified"]:
        mail(u["email"], "Verify your email", new_otp(u))
        return fail("Please verify your email address. We have sent you a new code.")
    return env("1", "Login successful", {"user": user_json(u, issue_token(u))})


def socialLogin(ctx):
    utype = ctx.arg("userType", "user_type", default="user")
    email = ctx.arg("email").strip()
    u = next((x for x in S.users.values() if x["type"] == utype and email and x["email"].lower() == email.lower()), None)
    if not u:
        return env("2", "No account found for this email. Please register.", {})
    u["verified"] = True
    return env("1", "Login successful", {"user": user_json(u, issue_token(u))})


def register_checks(ctx, social):
    fields = {"name": "name", "username": "username", "email": "email address"}
    if not social:
        fields["password"] = "password"
    errs = need_fields(ctx, **fields)
    email, username = ctx.arg("email").strip(), ctx.arg("username").strip()
    if email and not re.match(r"^[A-Za-z0-9+_.-]+@([A-Za-z0-9.-]+)\.[a-zA-Z]{2,}$", email):
        errs["email"] = ["Please enter valid email to proceed."]
    if username and S.taken("username", username):
        errs["username"] = ["The username has already been taken."]
    if email and S.taken("email", email):
        errs["email"] = ["The email has already been taken."]
    return errs


def RegisterUser(ctx):
    errs = register_checks(ctx, False)
    if errs:
        return fail("Validation failed", errs)
    u = S.add_user({"type": "user", "name": ctx.arg("name").strip(), "username": ctx.arg("username").strip(),
                    "email": ctx.arg("email").strip()}, ctx.arg("password"), verified=False)
    mail(u["email"], "Verify your email", new_otp(u))
    return env("1", "Registered. Please check your email for the verification code.", {"id": u["id"], "email": u["email"]})


def RegisterUserSocial(ctx):
    errs = register_checks(ctx, True)
    if errs:
        return fail("Validation failed", errs)
    u = S.add_user({"type": "user", "name": ctx.arg("name").strip(), "username": ctx.arg("username").strip(),
                    "email": ctx.arg("email").strip(), "is_social": "1"}, "", verified=True)
    notify(u, "welcome", "Welcome to RennoDor", "Hi %s, your account is ready. Browse offers near you." % u["name"])
    return env("1", "Registered", {"user": user_json(u, issue_token(u))})


def verifyOTP(ctx):
    u = S.users.get(ctx.arg("userId", "user_id", "id"))
    if not u:
        return fail("User not found")
    if u["verified"]:
        return fail("Account already verified")
    if not otp_ok(u, "otp", ctx.arg("otp")):
        return fail("Invalid or expired OTP")
    u["verified"] = True
    u.pop("otp", None)
    notify(u, "welcome", "Welcome to RennoDor", "Hi %s, your account is ready. Browse offers near you." % u["name"])
    return env("1", "Email verified", {"user": user_json(u, issue_token(u))})


def resendOTP(ctx):
    u = S.users.get(ctx.arg("userId", "user_id", "id"))
    if not u:
        return fail("User not found")
    if u["verified"]:
        return fail("Account already verified")
    mail(u["email"], "Verify your email", new_otp(u))
    return env("1", "A new code has been sent to your email")


def ResetPasswordUser(ctx):
    u = S.find_user(ctx.arg("email"), ctx.arg("userType", "user_type", default="user"))
    if not u or u["email"].lower() != ctx.arg("email").strip().lower():
        return fail("We could not find an account with this email")
    temp = "Tmp@" + secrets.token_hex(3)
    u["password"] = hash_pw(temp)
    mail(u["email"], "Your temporary password", temp)
    return env("1", "Successfully sent the request", {"id": u["id"], "email": u["email"]})


def ResetUserName(ctx):
    u = S.find_user(ctx.arg("email"), ctx.arg("userType", "user_type", default="user"))
    if not u or u["email"].lower() != ctx.arg("email").strip().lower():
        return fail("We could not find an account with this email")
    mail(u["email"], "Your user name", u["username"])
    return env("1", "Successfully sent the request", {"id": u["id"], "email": u["email"]})


def logout(ctx):
    S.tokens.pop(ctx.token, None)
    return env("1", "Logged out successfully")


# ---------------------------------------------------------------- endpoints: account
def getProfileResponse(ctx):
    u = ctx.user
    if u["type"] == "vendor":
        rs = [r for r in S.redemptions.values() if r["vendor_id"] == u.get("vendor_id") and r["status"] == "redeemed"]
        total = len([o for o in S.offers.values() if o["vendor_id"] == u.get("vendor_id")])
    else:
        rs = [r for r in S.redemptions.values() if r["user_id"] == u["id"] and r["status"] == "redeemed"]
        total = len(live_offers())
    j = user_json(u)
    return env("1", "", {"user": j, "profile": {"user": j, "analytics": {"total_offers": total, "redeemed_offers": len(rs)}}})


def getNotificationPrefresnce(ctx):
    u = ctx.user
    return env("1", "", {"preferences": dict(u["prefs"], id=u["id"], user_id=u["id"], created_at=iso(u["created_at"]),
                                             updated_at=iso(u.get("prefs_at", u["created_at"])))})


def updateNotificationPrefresnce(ctx):
    for k in PREF_KEYS[:4]:
        if ctx.arg(k) in ("0", "1"):
            ctx.user["prefs"][k] = ctx.arg(k)
    ctx.user["prefs_at"] = now()
    return env("1", "Notification preferences updated")


def updateNotificationSettings(ctx):
    k, val = ctx.arg("notification_type"), ctx.arg("notification_value")
    if k not in PREF_KEYS or val not in ("0", "1"):
        return fail("Invalid notification setting")
    ctx.user["prefs"][k] = val
    ctx.user["prefs_at"] = now()
    return env("1", "Notification settings updated", {"user": user_json(ctx.user)})


def EditUser(ctx):
    u = ctx.user
    errs = need_fields(ctx, name="name", username="username", email="email address")
    username, email = ctx.arg("username").strip(), ctx.arg("email").strip()
    if username and S.taken("username", username, u):
        errs["username"] = ["The username has already been taken."]
    if email and S.taken("email", email, u):
        errs["email"] = ["The email has already been taken."]
    if errs:
        return fail("Validation failed", errs)
    u["name"], u["username"] = ctx.arg("name").strip(), username
    if ctx.arg("password"):
        u["password"] = hash_pw(ctx.arg("password"))
    pending = email.lower() != u["email"].lower()
    if pending:
        u["pending_email"] = email
        mail(email, "Confirm your new email", new_otp(u, "email_otp"))
    return env("1", "Please verify your new email address" if pending else "Profile updated",
               {"user": user_json(u), "email_update_pending": pending})


def verifyOTPEmail(ctx):
    u = ctx.user
    if not u.get("pending_email"):
        return fail("No email change is pending")
    if not otp_ok(u, "email_otp", ctx.arg("otp")):
        return fail("Invalid or expired OTP")
    if S.taken("email", u["pending_email"], u):
        return fail("The email has already been taken.")
    u["email"] = u.pop("pending_email")
    u.pop("email_otp", None)
    return env("1", "Email updated successfully")


def resendOTPEmail(ctx):
    u = ctx.user
    if not u.get("pending_email"):
        return fail("No email change is pending")
    mail(u["pending_email"], "Confirm your new email", new_otp(u, "email_otp"))
    return env("1", "A new code has been sent to your email")


def deleteAccount(ctx):
    u = ctx.user
    u["delete_reason"] = ctx.arg("deleteReason", "delete_reason", "reason")
    del S.users[u["id"]]
    for t in [t for t, (uid, _) in S.tokens.items() if uid == u["id"]]:
        del S.tokens[t]
    S.favourites = {f for f in S.favourites if f[0] != u["id"]}
    for r in S.redemptions.values():
        if r["user_id"] == u["id"]:
            r["user_name"] = u["name"]
    return env("1", "Your account has been deleted")


def first_upload(ctx, *names):
    for n in list(names) + list(ctx.files):
        url = ctx.save_file(n)
        if url:
            return url
    return None


def updateUserProfile(ctx):
    url = first_upload(ctx, "user_image")
    if not url:
        return fail("Please select an image")
    ctx.user["image_url"] = url
    return env("1", "Profile image updated", {"user": user_json(ctx.user)})


def coverImageProfile(ctx):
    url = first_upload(ctx, "cover_image")
    if not url:
        return fail("Please select an image")
    ctx.user["cover_url"] = url
    return env("1", "Cover image updated", {"user": user_json(ctx.user)})


def changePassword(ctx):
    u = ctx.user
    old, pw, cpw = ctx.arg("oldPassword", "old_password"), ctx.arg("password"), ctx.arg("cpassword", "confirm_password")
    if not check_pw(old, u["password"]):
        return fail("Old password is incorrect", {"old_password": ["Old password is incorrect"]})
    if not pw or pw != cpw:
        return fail("Confirm password not matching with password")
    u["password"] = hash_pw(pw)
    return env("1", "Password updated successfully")


def updateFCMToken(ctx):
    ctx.user["fcm_token"] = ctx.arg("fcm_token", "fcmToken", "token")
    ctx.user["device_type"] = ctx.arg("device_type", default="android")
    return env("1", "Token updated")


def submitContactForm(ctx):
    errs = need_fields(ctx, subject="subject", message="message")
    if errs:
        return fail(next(iter(errs.values()))[0], errs)
    S.contacts.append({"user_id": ctx.user["id"] if ctx.user else "", "subject": ctx.arg("subject"),
                       "message": ctx.arg("message"), "at": now()})
    return env("1", "Thank you for your query. We will get back to you shortly.")


# ---------------------------------------------------------------- endpoints: content and masters
def getPage(ctx):
    key = ctx.arg("page", "slug", "id").strip()
    p = next((p for p in S.pages if key in (p["id"], p["slug"], p["title"])), None)
    if not p:
        return fail("Page not found")
    return env("1", "", {"id": p["id"], "slug": p["slug"], "title": p["title"], "page_data": p["page_data"]})


def getFaqsApi(ctx):
    t = ctx.arg("type", default="customer")
    return env("1", "", {"faqs": [{"id": i + 1, "question": f["question"], "answer": f["answer"]}
                                  for i, f in enumerate(S.faqs) if f["type"] == t]})


def getVendorCategories(ctx):
    cats = [{"id": c["id"], "title": c["title"], "description": c.get("description", ""), "image": "", "icon": "",
             "status": "1", "image_url": c.get("image_url", ""), "icon_url": c.get("icon_url", "")} for c in S.categories]
    n = len(cats)
    return env("1", "", {"categories": cats, "pagination": {"current_page": 1, "last_page": 1, "per_page": n,
                                                           "total": n, "from": 1 if n else 0, "to": n}})


def getVendorBusiness(ctx):
    return env("1", "", {"business_types": S.business_types})


def getCountries(ctx):
    return env("1", "", {"countries": S.countries})


def getVendorFood(ctx):
    return env("1", "", {"ratings": S.food_ratings})


def registerVendor(ctx):
    errs = need_fields(ctx, username="username", email="email address", password="password",
                       business_name="business name")
    email, username = ctx.arg("email").strip(), ctx.arg("username").strip()
    if username and S.taken("username", username):
        errs["username"] = ["The username has already been taken."]
    if email and S.taken("email", email):
        errs["email"] = ["The email has already been taken."]
    cats = [c for c in split_ids(ctx.arg("category_ids[]", "category_ids")) if S.category(c)]
    if not cats:
        errs["category_ids"] = ["Please enter category"]
    if errs:
        return fail(next(iter(errs.values()))[0], errs)
    vid = S.next_id()
    hours = [{"day": d, "is_open": ctx.arg("opening_hours[%s][is_open]" % d, default="0"),
              "start_time": ctx.arg("opening_hours[%s][start_time]" % d), "end_time": ctx.arg("opening_hours[%s][end_time]" % d)}
             for d in DAYS]
    docs = {}
    for f in ["pricing_service_catalogue", "certificate_of_incorporation", "proof_of_business_address",
              "government_photo_id", "food_hygiene_certificate", "public_liability_insurance", "trade_license",
              "halal_certification"]:
        url = ctx.save_file(f)
        if url:
            docs[f] = url
    i = 0
    while ctx.arg("documents[%d][title]" % i) or ("documents[%d][file]" % i) in ctx.files:
        docs[ctx.arg("documents[%d][title]" % i) or "document %d" % i] = ctx.save_file("documents[%d][file]" % i) or ""
        i += 1
    S.vendors[vid] = {"id": vid, "status": "1", "business_name": ctx.arg("business_name").strip(),
                      "about": ctx.arg("business_description"), "category_ids": cats, "address": ctx.arg("address"),
                      "logo_url": ctx.save_file("logo") or "", "banner_url": ctx.save_file("banner") or "",
                      "pricing_service_catalogue_url": docs.get("pricing_service_catalogue", ""),
                      "contact_info": {"contact_person_name": ctx.arg("contact_person_name"), "email": email, "dial_code": ctx.arg("dial_code"), "phone": ctx.arg("phone_number"),
                                       "website": ctx.arg("website"), "address": ctx.arg("address")},
                      "facebook_url": ctx.arg("facebook"), "instagram_url": ctx.arg("instagram"),
                      "linkedin_url": ctx.arg("linkedin"), "opening_hours": hours, "branches": [], "documents": docs,
                      "vat_number": ctx.arg("vat_number"), "country_id": ctx.arg("country_id"),
                      "business_type_id": ctx.arg("business_type_id"),
                      "food_hygiene_rating_id": ctx.arg("food_hygiene_rating_id"),
                      "contact_person_role": ctx.arg("contact_person_role")}
    S.add_user({"type": "vendor", "role": "2", "vendor_id": vid, "username": username, "email": email,
                "name": ctx.arg("contact_person_name") or ctx.arg("business_name"), "dial_code": ctx.arg("dial_code"),
                "phone": ctx.arg("phone_number")}, ctx.arg("password"), verified=True)
    return env("1", "Your business has been registered. You can now log in.", {"id": vid})


# ---------------------------------------------------------------- endpoints: catalogue
def getlockedCategories(ctx):
    return env("1", "", {"categories": [{"id": c["id"], "title": c["title"], "image_url": c.get("image_url", ""),
                                         "icon_url": c.get("icon_url", ""), "badge": c.get("tier", ""),
                                         "is_locked": cat_locked(c, ctx.user)} for c in S.categories]})


def map_categories(ctx, offers):
    return [{"id": c["id"], "title": c["title"], "icon_url": c.get("icon_url", ""), "image_url": c.get("image_url", ""),
             "is_locked": cat_locked(c, ctx.user),
             "filtered_offers_count": len([o for o in offers if o["category_id"] == c["id"]])} for c in S.categories]


def getCategoriesOffersAPI(ctx):
    offers = filter_offers(ctx.user, ctx.arg("searchText", "search_text"), ctx.arg("categoryId", "category_id", "category_ids"),
                           ctx.arg("vendorUserId", "vendor_user_id"), ctx.arg("offerType", "offer_type"), ctx.loc(), "",
                           ctx.arg("is_trending"), ctx.arg("is_featured"))
    items, pg = page_of(offers, ctx.arg("page"), ctx.arg("limit"))
    return env("1", "", {"offers": [offer_json(o, ctx.user, ctx.loc()) for o in items],
                         "categories": map_categories(ctx, offers), "pagination": pg})


def search_offers(ctx):
    return filter_offers(ctx.user, ctx.arg("searchText", "search_text"), ctx.arg("category_ids"), ctx.arg("vendor_user_id"),
                         ctx.arg("offer_type"), ctx.loc(), ctx.arg("radius"), ctx.arg("is_trending"), ctx.arg("is_featured"))


def getAllOffersListing(ctx):
    offers = search_offers(ctx)
    items, pg = page_of(offers, ctx.arg("page"), ctx.arg("limit"))
    return env("1", "", {"offers": [offer_json(o, ctx.user, ctx.loc()) for o in items],
                         "categories": map_categories(ctx, filter_offers(ctx.user, loc=ctx.loc(), radius=ctx.arg("radius"))),
                         "pagination": pg})


def searchWithTagApi(ctx):
    offers, _ = page_of(search_offers(ctx), ctx.arg("page"), ctx.arg("limit"))
    vendors, pg = page_of(filter_vendors(ctx.arg("searchText", "search_text"), ctx.arg("category_ids"), ctx.arg("offer_type"),
                                         ctx.loc(), ctx.arg("radius")), ctx.arg("page"), ctx.arg("limit"))
    return env("1", "", {"offers": [offer_json(o, ctx.user, ctx.loc()) for o in offers],
                         "vendors": [vendor_item(v, ctx.loc()) for v in vendors], "pagination": pg})


def getAllVendorListing(ctx):
    vendors, pg = page_of(filter_vendors(ctx.arg("searchText", "search_text"), ctx.arg("category_ids"), ctx.arg("offer_type"),
                                         ctx.loc(), ctx.arg("radius")), ctx.arg("page"), ctx.arg("limit"))
    return env("1", "", {"vendors": [vendor_item(v, ctx.loc()) for v in vendors], "pagination": pg})


def getCategoriesDetailAPI(ctx):
    c = S.category(ctx.arg("categoryId", "category_id", "id"))
    if not c:
        return fail("Category not found")
    offers = filter_offers(ctx.user, category_ids=c["id"], loc=ctx.loc())
    vendors = filter_vendors(category_ids=c["id"], loc=ctx.loc())
    return env("1", "", {"category": {"id": c["id"], "title": c["title"], "image_url": c.get("image_url", ""),
                                      "icon_url": c.get("icon_url", ""), "badge": c.get("tier", ""),
                                      "is_locked": cat_locked(c, ctx.user), "vendors_count": len(vendors),
                                      "offers_count": len(offers)},
                         "vendors": [vendor_item(v, ctx.loc()) for v in vendors],
                         "offers": [offer_json(o, ctx.user, ctx.loc()) for o in offers]})


def getVendorDetailAPI(ctx):
    vid = ctx.arg("vendorId", "vendor_id", "id")
    v = S.vendors.get(vid) or next((S.vendors.get(u.get("vendor_id")) for u in S.users.values()
                                    if u["id"] == vid and u.get("vendor_id")), None)
    if not v or v.get("status") != "1":
        return fail("Vendor not found")
    return env("1", "", {"vendor": vendor_details(v, ctx.user, ctx.loc()),
                         "offers": [offer_json(o, ctx.user, ctx.loc()) for o in filter_offers(ctx.user, vendor_user_id=v["id"], loc=ctx.loc())]})


def getStaticHomeAPI(ctx):
    banners = []
    for b in S.banners:
        o = S.offers.get(b.get("voucher_id", ""))
        v = S.vendors.get(b.get("vendor_id", ""))
        banners.append({"id": b["id"], "title": b["title"], "subtitle": b.get("subtitle", ""),
                        "tagline": b.get("tagline", ""), "image_url": b.get("image_url", ""),
                        "link_type": b.get("link_type", ""), "external_url": b.get("external_url", ""),
                        "voucher": offer_json(o, ctx.user, ctx.loc()) if o and b.get("link_type") == "voucher" else None,
                        "vendor_detail": {"id": v["id"], "business_name": v["business_name"],
                                          "logo_url": v.get("logo_url", "")} if v else None})
    return env("1", "", {"banners": banners,
                         "categories": [{"id": c["id"], "title": c["title"], "image_url": c.get("image_url", ""),
                                         "icon_url": c.get("icon_url", ""), "is_locked": cat_locked(c, ctx.user)}
                                        for c in S.categories],
                         "plans": [plan_json(p, ctx.user) for p in S.plans],
                         "has_active_plan": bool(active_plan(ctx.user))})


def getDynamicHomeAPI(ctx):
    loc = ctx.loc()
    sections = [{"id": "featured", "title": "Featured Offers", "type": "featured", "icon_url": "", "category_id": "",
                 "offers": filter_offers(ctx.user, loc=loc, is_featured="1")},
                {"id": "trending", "title": "Trending Offers", "type": "trending", "icon_url": "", "category_id": "",
                 "offers": filter_offers(ctx.user, loc=loc, is_trending="1")}]
    sections += [{"id": "category_" + c["id"], "title": c["title"], "type": "category", "icon_url": c.get("icon_url", ""),
                  "category_id": c["id"], "offers": filter_offers(ctx.user, category_ids=c["id"], loc=loc)}
                 for c in S.categories]
    sections = [s for s in sections if s["offers"]]
    items, pg = page_of(sections, ctx.arg("page"), ctx.arg("limit"))
    for s in items:
        s["vouchers"] = [offer_json(o, ctx.user, loc) for o in s.pop("offers")[:10]]
    return env("1", "", {"sections": items, "pagination": pg})


def getToggleFavouriteAPI(ctx):
    oid = ctx.arg("voucherId", "voucher_id", "id")
    if oid not in S.offers:
        return fail("Offer not found")
    key = (ctx.user["id"], oid)
    if key in S.favourites:
        S.favourites.discard(key)
        return env("1", "Removed from favourites", {"is_favourite": "0"})
    S.favourites.add(key)
    return env("1", "Added to favourites", {"is_favourite": "1"})


def getFavouriteCategoriesOffersAPI(ctx):
    offers = [o for o in live_offers() if (ctx.user["id"], o["id"]) in S.favourites]
    items, pg = page_of(offers, ctx.arg("page"), ctx.arg("limit"))
    return env("1", "", {"offers": [offer_json(o, ctx.user, ctx.loc()) for o in items], "categories": [], "pagination": pg})


def getCouponDetails(ctx):
    oid = ctx.arg("redemption_id", "id", "voucherId", "voucher_id")
    o = S.offers.get(oid)
    if not o and oid in S.redemptions:
        o = S.offers.get(S.redemptions[oid]["offer_id"])
    if not o:
        return fail("Offer not found")
    rem = remaining(o)
    expiry = datetime.strptime(o.get("expiry_date") or "9999-12-30", "%Y-%m-%d").replace(tzinfo=timezone.utc) + timedelta(days=1)
    return env("1", "", {"offer": dict(offer_json(o, ctx.user, ctx.loc()), expiry_timestamp=int(expiry.timestamp()) - 1),
                         "remaining_count": "" if rem is None else rem})


# ---------------------------------------------------------------- endpoints: redemption
def generateRedemption(ctx):
    u = ctx.user
    o = S.offers.get(ctx.arg("voucherId", "voucher_id", "id"))
    if not o or o not in live_offers():
        return fail("Offer not found")
    c = S.category(o["category_id"]) or {}
    p = active_plan(u)
    if not p:
        return env("3", "You need an active membership to redeem offers. Please choose a membership plan.")
    if tier_level(c.get("tier")) > user_level(u):
        return env("3", "This offer needs a %s membership. Please upgrade your membership." % c.get("tier", ""))
    bill = fnum(ctx.arg("amount", "bill_amount", "amountText"), -1)
    if bill <= 0:
        return fail("Amount should be greater than 0")
    dv, pp = fnum(o.get("discount_value")), fnum(o.get("per_piece_price"))
    t = o["offer_type"]
    if t == "fixed" and bill < dv:
        return fail("Price should be greater than the offer amount.")
    if remaining(o) == 0:
        return fail("No vouchers remaining for this offer")
    saved = {"percentage": bill * dv / 100, "fixed": dv, "buy_one_get_one": pp, "buy_two_get_one": pp,
             "free": bill}.get(t, 0.0)
    rid = S.next_id()
    r = {"id": rid, "code": "TLR" + secrets.token_hex(6).upper(), "order_number": "%08d" % (10000000 + int(rid)),
         "user_id": u["id"], "user_name": u["name"], "offer_id": o["id"], "vendor_id": o["vendor_id"],
         "bill_amount": bill, "amount_saved": round(min(saved, bill), 2), "created_at": now(),
         "expires": int(now() + OPT.code_ttl), "status": "pending", "redeemed_at": None, "processed_by": None}
    S.redemptions[rid] = r
    return env("1", "Redemption code generated", {"id": rid, "qr_string": r["code"], "order_number": r["order_number"],
                                                  "expiry_timestamp": r["expires"]})


def find_code(ctx):
    code = ctx.arg("qr_string", "qrCodeString", "qr_code_string", "code", "order_number", "orderNumber").strip().lstrip("#")
    if not code:
        return None, fail("Please enter the code")
    r = next((r for r in S.redemptions.values() if code.upper() in (r["code"], r["order_number"])), None)
    if not r or r["vendor_id"] != ctx.user.get("vendor_id"):
        return None, fail("Invalid code. Please check the QR code or order number.")
    if r["status"] == "redeemed":
        return None, fail("This code has already been redeemed")
    if r["expires"] < now():
        return None, fail("This code has expired")
    return r, None


def redeemVoucherPreview(ctx):
    r, err = find_code(ctx)
    return err or env("1", "", redemption_json(r))


def redeemVoucher(ctx):
    r, err = find_code(ctx)
    if err:
        return err
    o = S.offers[r["offer_id"]]
    if remaining(o) == 0:
        return fail("No vouchers remaining for this offer")
    r.update(status="redeemed", redeemed_at=now(), processed_by=ctx.user["id"])
    v = S.vendors[r["vendor_id"]]
    cu = S.users.get(r["user_id"])
    if cu:
        notify(cu, "voucher_redeemed", "Offer Redeemed!",
               "You saved £%s on \"%s\" at %s." % (money(r["amount_saved"]), o["title"], v["business_name"]),
               o["id"], r["id"])
    for su in S.users.values():
        if su.get("vendor_id") == v["id"] and (su["role"] == "2" or su is ctx.user):
            notify(su, "voucher_redeemed_vendor", "Offer redeemed",
                   "Order #%s: \"%s\" redeemed by %s." % (r["order_number"], o["title"], r["user_name"]), o["id"], r["id"])
    return env("1", "Offer redeemed successfully", redemption_json(r))


def can_see(u, r):
    return r["user_id"] == u["id"] or (u["type"] == "vendor" and r["vendor_id"] == u.get("vendor_id"))


def getRedemptionDetails(ctx):
    r = S.redemptions.get(ctx.arg("redemption_id", "id"))
    if not r or not can_see(ctx.user, r):
        return fail("Redemption not found")
    return env("1", "", redemption_json(r))


def getRedemptionDetailsNew(ctx):
    r = S.redemptions.get(ctx.arg("redemption_id", "id"))
    if not r or not can_see(ctx.user, r):
        return fail("Redemption not found")
    return env("1", "", redemption_json(r, extra=True))


def getRedeemedAPI(ctx):
    rs = sorted([r for r in S.redemptions.values() if r["user_id"] == ctx.user["id"] and r["status"] == "redeemed"],
                key=lambda r: -r["redeemed_at"])
    saved = sum(r["amount_saved"] for r in rs)
    items, pg = page_of(rs, ctx.arg("page"), ctx.arg("limit"))
    out = []
    for r in items:
        o, v = S.offers.get(r["offer_id"], {}), S.vendors.get(r["vendor_id"], {})
        out.append({"id": r["id"], "voucher_id": r["offer_id"], "voucher_title": o.get("title", ""),
                    "vendor_name": v.get("business_name", ""), "vendor_user_name": (mini_user(vendor_user(v)) or {}).get("name", "") if v else "",
                    "category_name": (S.category(o.get("category_id")) or {}).get("title", ""), "offer_text": offer_text(o),
                    "amount_saved_text": "£%s saved" % money(r["amount_saved"]), "amount_saved": money(r["amount_saved"]),
                    "redeemed_date": iso(r["redeemed_at"]), "redemption_date_text": day_text(r["redeemed_at"]),
                    "redemption_code": r["order_number"], "image_url": o.get("image_url", "")})
    return env("1", "", {"list": out, "total_redemptions": len(rs), "total_savings": "£" + money(saved),
                         "total_savings_value": money(saved), "pagination": pg})


def vendor_redemptions(u):
    return sorted([r for r in S.redemptions.values() if r["vendor_id"] == u.get("vendor_id") and r["status"] == "redeemed"],
                  key=lambda r: -r["redeemed_at"])


def getAllMyRedeemListVendor(ctx):
    rs = vendor_redemptions(ctx.user)
    items, pg = page_of(rs, ctx.arg("page"), ctx.arg("limit"))
    out = [{"id": r["id"], "order_number": r["order_number"],
            "customer_name": S.users[r["user_id"]]["name"] if r["user_id"] in S.users else r["user_name"],
            "customer_image": S.users[r["user_id"]].get("image_url", "") if r["user_id"] in S.users else "",
            "voucher_title": S.offers.get(r["offer_id"], {}).get("title", ""), "bill_amount": money(r["bill_amount"]),
            "amount_saved": money(r["amount_saved"]), "redeemed_at": iso(r["redeemed_at"])} for r in items]
    total = len([o for o in S.offers.values() if o["vendor_id"] == ctx.user.get("vendor_id")])
    return env("1", "", {"list": out, "analytics": {"offers_redeemed": len(rs), "total_offers": total}, "pagination": pg})


def vendor_offer_item(o):
    return {"id": o["id"], "title": o["title"], "image_url": o.get("image_url", ""), "offer_text": offer_text(o),
            "category_name": (S.category(o["category_id"]) or {}).get("title", ""), "created_at": iso(o["created_at"]),
            "expiry_date": o.get("expiry_date", ""), "redeemed_count": redeemed_count(o),
            "total_count": o.get("total_count", ""), "voucher_limit_type": o.get("voucher_limit_type", ""), "status": "1"}


def getAllMyOffersVendor(ctx):
    offers = [o for o in sorted(S.offers.values(), key=lambda o: int(o["id"])) if o["vendor_id"] == ctx.user.get("vendor_id")]
    items, pg = page_of(offers, ctx.arg("page"), ctx.arg("limit"))
    return env("1", "", {"list": [vendor_offer_item(o) for o in items], "pagination": pg})


def getVendorRedeemedOffers(ctx):
    offers = [o for o in sorted(S.offers.values(), key=lambda o: int(o["id"]))
              if o["vendor_id"] == ctx.user.get("vendor_id") and redeemed_count(o)]
    items, pg = page_of(offers, ctx.arg("page"), ctx.arg("limit"))
    return env("1", "", {"list": [dict(vendor_offer_item(o), redeemed_id=next(r["id"] for r in vendor_redemptions(ctx.user)
                                                                               if r["offer_id"] == o["id"])) for o in items], "pagination": pg})


# ---------------------------------------------------------------- endpoints: staff
def staff_json(u):
    return {"id": u["id"], "name": u["name"], "username": u["username"], "email": u["email"],
            "dial_code": u.get("dial_code", ""), "phone": u.get("phone", ""), "status": "1",
            "user_image_url": u.get("image_url", "")}


def my_staff(ctx, sid):
    s = S.users.get(sid)
    return s if s and s["role"] == "3" and s.get("vendor_id") == ctx.user.get("vendor_id") else None


def getVendorStaff(ctx):
    return env("1", "", {"staff": [staff_json(u) for u in S.users.values()
                                   if u["role"] == "3" and u.get("vendor_id") == ctx.user.get("vendor_id")]})


def StaffDetails(ctx):
    s = my_staff(ctx, ctx.arg("staffId", "staff_id", "id"))
    return env("1", "", staff_json(s)) if s else fail("Staff not found")


def save_staff(ctx, s):
    if ctx.user["role"] != "2":
        return fail("Only the business owner can manage staff")
    errs = need_fields(ctx, name="name", username="username", email="email address", password="password")
    username, email = ctx.arg("username").strip(), ctx.arg("email").strip()
    if username and S.taken("username", username, s):
        errs["username"] = ["The username has already been taken."]
    if email and S.taken("email", email, s):
        errs["email"] = ["The email has already been taken."]
    if ctx.arg("password") != ctx.arg("confirm_password", "cpassword"):
        errs["confirm_password"] = ["Confirm password not matching with password"]
    if errs:
        return fail(next(iter(errs.values()))[0], errs)
    if s is None:
        s = S.add_user({"type": "vendor", "role": "3", "vendor_id": ctx.user["vendor_id"]}, "", verified=True)
    s.update(name=ctx.arg("name").strip(), username=username, email=email, password=hash_pw(ctx.arg("password")))
    s["image_url"] = ctx.save_file("staff_image") or s.get("image_url", "")
    return env("1", "Staff updated successfully" if ctx.arg("staff_id") else "Staff created successfully", staff_json(s))


def CreateStaff(ctx):
    return save_staff(ctx, None)


def updateStaff(ctx):
    s = my_staff(ctx, ctx.arg("staff_id", "staffId"))
    return save_staff(ctx, s) if s else fail("Staff not found")


def deleteStaff(ctx):
    if ctx.user["role"] != "2":
        return fail("Only the business owner can manage staff")
    s = my_staff(ctx, ctx.arg("staffId", "staff_id", "id"))
    if not s:
        return fail("Staff not found")
    del S.users[s["id"]]
    for t in [t for t, (uid, _) in S.tokens.items() if uid == s["id"]]:
        del S.tokens[t]
    return env("1", "Staff deleted successfully")


# ---------------------------------------------------------------- endpoints: cards, plans, billing stand-in
def billing_paid(*refs):
    """The billing stand-in: unpaid unless a test marked one of the references paid."""
    return any(r and r in S.paid for r in refs)


def card_json(c):
    return {k: c[k] for k in ["id", "user_id", "stripe_payment_method_id", "card_last4", "card_brand", "card_exp_month",
                              "card_exp_year", "cardholder_name", "is_default", "status", "created_at", "updated_at"]}


def my_cards(u):
    return [c for c in sorted(S.cards.values(), key=lambda c: int(c["id"])) if c["user_id"] == u["id"]]


def getCards(ctx):
    items, pg = page_of(my_cards(ctx.user), ctx.arg("page"), ctx.arg("limit"), 10)
    return env("1", "", {"total_records": Num(pg["total_items"]), "total_pages": Num(pg["total_pages"]),
                         "current_page": Num(pg["current_page"]), "limit": Num(pg["limit"]),
                         "cards": [card_json(c) for c in items]})


def paymentInitCard(ctx):
    sid = "seti_" + secrets.token_hex(12)
    tmp = "tp_" + secrets.token_hex(8)
    S.setups[sid] = {"user_id": ctx.user["id"], "temp_purchase_id": tmp, "done": False}
    return env("1", "", {"setup_intent_id": sid, "setup_client_secret": sid + "_secret_" + secrets.token_hex(8),
                         "temp_purchase_id": tmp, "payment_ref": sid})


def completePaymentCard(ctx):
    ref = ctx.arg("setup_intent_id", "setupIntentId", "temp_purchase_id", "tempPurchaseId", "tempPurchaseIdOrSetupIntentId")
    sid, st = next(((k, v) for k, v in S.setups.items() if ref in (k, v["temp_purchase_id"])), (None, None))
    if not st or st["user_id"] != ctx.user["id"] or st["done"]:
        return fail("Card set-up not found")
    if not billing_paid(sid, st["temp_purchase_id"]):
        return fail("Card set-up was not completed. Please try again.")
    st["done"] = True
    cid = S.next_id()
    first = not my_cards(ctx.user)
    if ctx.arg("setAsDefault", "set_as_default") == "1" or first:
        for c in my_cards(ctx.user):
            c["is_default"] = "0"
    ts = iso(now())
    S.cards[cid] = {"id": cid, "user_id": ctx.user["id"], "stripe_payment_method_id": "pm_" + secrets.token_hex(8),
                    "card_last4": "4242", "card_brand": "Visa", "card_exp_month": "12", "card_exp_year": "2030",
                    "cardholder_name": ctx.user["name"],
                    "is_default": "1" if ctx.arg("setAsDefault", "set_as_default") == "1" or first else "0",
                    "status": "1", "created_at": ts, "updated_at": ts}
    return env("1", "Your card has been added successfully.", card_json(S.cards[cid]))


def setDefaultCard(ctx):
    c = S.cards.get(ctx.arg("id", "card_id", "cardId"))
    if not c or c["user_id"] != ctx.user["id"]:
        return fail("Card not found")
    for x in my_cards(ctx.user):
        x["is_default"] = "1" if x is c else "0"
    return env("1", "Default card updated")


def deleteCard(ctx):
    c = S.cards.get(ctx.arg("id", "card_id", "cardId"))
    if not c or c["user_id"] != ctx.user["id"]:
        return fail("Card not found")
    del S.cards[c["id"]]
    rest = my_cards(ctx.user)
    if c["is_default"] == "1" and rest:
        rest[0]["is_default"] = "1"
    return env("1", "Card deleted successfully")


def getMembershipPlans(ctx):
    return env("1", "", {"plans": [plan_json(p, ctx.user) for p in S.plans], "has_active_plan": bool(active_plan(ctx.user))})


def grant_plan(u, p):
    upgrade = bool(active_plan(u))
    u["plan"] = {"plan_id": p["id"], "started": now(), "expires": now() + 86400 * int(p.get("duration_days", 30)),
                 "auto_renew": True}
    return env("1", "Your membership has been %s successfully." % ("upgraded" if upgrade else "purchased"),
               {"user": user_json(u)})


def buyUsingCard(ctx):
    c = S.cards.get(ctx.arg("cardId", "card_id"))
    p = S.plan(ctx.arg("membershipId", "membership_id", "plan_id"))
    if not c or c["user_id"] != ctx.user["id"]:
        return fail("Card not found")
    if not p:
        return fail("Plan not found")
    if not billing_paid(c["id"], c["stripe_payment_method_id"]):
        return fail("Payment failed: the card was declined.")
    return grant_plan(ctx.user, p)


def paymentInit(ctx):
    p = S.plan(ctx.arg("membershipId", "membership_id", "plan_id"))
    if not p:
        return fail("Plan not found")
    ref = "pi_" + secrets.token_hex(12)
    tmp = "tp_" + secrets.token_hex(8)
    S.payments[ref] = {"user_id": ctx.user["id"], "plan_id": p["id"], "temp_purchase_id": tmp, "done": False,
                       "payment_type": ctx.arg("paymentType", "payment_type")}
    return env("1", "", {"payment_ref": ref, "temp_purchase_id": tmp,
                         "setup_client_secret": ref + "_secret_" + secrets.token_hex(8), "setup_intent_id": ""})


def completePayment(ctx):
    tmp = ctx.arg("tempPurchaseId", "temp_purchase_id", "payment_ref")
    ref, pay = next(((k, v) for k, v in S.payments.items() if tmp in (k, v["temp_purchase_id"])), (None, None))
    if not pay or pay["user_id"] != ctx.user["id"] or pay["done"]:
        return fail("Payment not found")
    if not billing_paid(ref, pay["temp_purchase_id"]):
        return fail("Payment was not completed. Please try again.")
    pay["done"] = True
    return grant_plan(ctx.user, S.plan(pay["plan_id"]))


def cancelSubscription(ctx):
    p = active_plan(ctx.user)
    if not p or not p.get("auto_renew"):
        return fail("You have no active subscription to cancel")
    p["auto_renew"] = False
    return env("1", "Your subscription has been cancelled. It stays active until %s." % day_text(p["expires"]))


# ---------------------------------------------------------------- routing
# auth: None = open, "opt" = guests allowed, "any" = any account, "user" = customers, "vendor" = vendor staff
ROUTES = {
    "loginUser": None, "socialLogin": None, "RegisterUser": None, "RegisterUserSocial": None, "verifyOTP": None,
    "resendOTP": None, "ResetPasswordUser": None, "ResetUserName": None, "getPage": None, "getFaqsApi": "opt",
    "getVendorCategories": None, "getVendorBusiness": None, "getCountries": None, "getVendorFood": None,
    "registerVendor": None, "submitContactForm": "opt",
    "logout": "any", "getProfileResponse": "any", "getNotificationPrefresnce": "any",
    "updateNotificationPrefresnce": "any", "updateNotificationSettings": "any", "EditUser": "any",
    "verifyOTPEmail": "any", "resendOTPEmail": "any", "deleteAccount": "any", "updateUserProfile": "any",
    "coverImageProfile": "any", "changePassword": "any", "updateFCMToken": "any",
    "getlockedCategories": "opt", "getCategoriesOffersAPI": "opt", "getAllOffersListing": "opt",
    "searchWithTagApi": "opt", "getAllVendorListing": "opt", "getCategoriesDetailAPI": "opt",
    "getVendorDetailAPI": "opt", "getStaticHomeAPI": "opt", "getDynamicHomeAPI": "opt", "getCouponDetails": "opt",
    "getToggleFavouriteAPI": "user", "getFavouriteCategoriesOffersAPI": "user", "generateRedemption": "user",
    "getRedeemedAPI": "user", "getRedemptionDetails": "any", "getRedemptionDetailsNew": "any",
    "redeemVoucherPreview": "vendor", "redeemVoucher": "vendor", "getAllMyRedeemListVendor": "vendor",
    "getAllMyOffersVendor": "vendor", "getVendorRedeemedOffers": "vendor",
    "getVendorStaff": "vendor", "StaffDetails": "vendor", "CreateStaff": "vendor", "updateStaff": "vendor",
    "deleteStaff": "vendor",
    "getCards": "user", "paymentInitCard": "user", "completePaymentCard": "user", "setDefaultCard": "user",
    "deleteCard": "user", "getMembershipPlans": "opt", "buyUsingCard": "user", "paymentInit": "user",
    "completePayment": "user", "cancelSubscription": "user",
}


def parse_multipart(body, ctype):
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    args, files = {}, {}
    if not m:
        return args, files
    for part in body.split(b"--" + m.group(1).encode())[1:]:
        if part.startswith(b"--"):
            break
        head, _, data = part.partition(b"\r\n\r\n")
        if data.endswith(b"\r\n"):
            data = data[:-2]
        head = head.decode("utf-8", "replace")
        name = re.search(r'(?<![a-z])name="?([^";\r\n]+)"?', head, re.I)
        if not name:
            continue
        fn = re.search(r'filename="?([^";\r\n]*)"?', head, re.I)
        ct = re.search(r"content-type:\s*([^\r\n;]+)", head, re.I)
        if fn:
            files[name.group(1)] = (fn.group(1), ct.group(1).strip() if ct else "", data)
        else:
            key, val = name.group(1), data.decode("utf-8", "replace")
            args[key] = args[key] + "," + val if key in args else val
    return args, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *a):
        if OPT.verbose:
            sys.stderr.write("%s\n" % (fmt % a))

    def send(self, code, obj=None, raw=None, ctype="application/json"):
        body = raw if raw is not None else json.dumps(obj, ensure_ascii=False).encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def body(self):
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n else b""

    def route(self, method):
        path = unquote(urlparse(self.path).path)
        data = self.body()
        try:
            with LOCK:
                if path.startswith("/db"):
                    return self.db(method, [s for s in path[3:].split("/") if s], data)
                if method == "GET" and path.startswith("/files/"):
                    f = S.files.get(path[7:])
                    return self.send(200, raw=f[1], ctype=f[0]) if f else self.send(404, fail("Not found"))
                if method == "POST" and path.startswith("/api/"):
                    return self.api(path[5:], data)
                return self.send(404, fail("Not found"))
        except Unauthorized:
            return self.send(401, fail("Unauthenticated. Your session has expired, please log in again."))
        except (ValueError, KeyError, TypeError) as e:
            if OPT.verbose:
                import traceback
                traceback.print_exc()
            return self.send(400, fail("Bad request: %s" % e))

    def api(self, name, data):
        if name not in ROUTES:
            return self.send(404, fail("Unknown method %s" % name))
        ctype = self.headers.get("Content-Type") or ""
        if ctype.startswith("multipart/form-data"):
            args, files = parse_multipart(data, ctype)
        else:
            args, files = (json.loads(data) if data.strip() else {}), {}
            if not isinstance(args, dict):
                raise ValueError("body must be a JSON object")
        auth = self.headers.get("Authorization") or ""
        token = auth[7:].strip() if auth.lower().startswith("bearer ") else ""
        token = token or str(args.get("access_token") or "").strip()
        need = ROUTES[name]
        user = None
        if need and token:
            uid, exp = S.tokens.get(token, (None, 0))
            user = S.users.get(uid)
            if not user or exp < now():
                S.tokens.pop(token, None)
                raise Unauthorized()
        if need in ("any", "user", "vendor") and not user:
            raise Unauthorized()
        if need in ("user", "vendor") and user["type"] != need:
            return self.send(200, strs(fail("This action is not available for your account")))
        host = self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_address[1]
        ctx = Ctx(args, files, user, token, "http://%s/" % host)
        return self.send(200, strs(globals()[name](ctx)))

    def db(self, method, path, data):
        method = self.headers.get("X-HTTP-Method-Override", method)
        if method == "GET":
            return self.send(200, db_get(path))
        value = json.loads(data) if data.strip() else None
        if method == "PUT":
            db_set(path, value)
            return self.send(200, value)
        if method == "PATCH":
            if not isinstance(value, dict):
                raise ValueError("PATCH needs an object")
            for k, v in value.items():
                at = path + [s for s in k.split("/") if s]
                if isinstance(v, dict) and ".sv" in v:   # ServerValue.increment
                    stored = db_get(at)
                    v = (stored if isinstance(stored, (int, float)) else 0) + v[".sv"]["increment"]
                db_set(at, v)
            return self.send(200, value)
        if method == "DELETE":
            db_set(path, None)
            return self.send(200, None)
        key = S.push_key()
        db_set(path + [key], value)
        return self.send(200, {"name": key})

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def do_PUT(self):
        self.route("PUT")

    def do_PATCH(self):
        self.route("PATCH")

    def do_DELETE(self):
        self.route("DELETE")


def main():
    global S, OPT
    ap = argparse.ArgumentParser(description="Backend stand-in (REST API + realtime-database tree)")
    ap.add_argument("--port", type=int, default=8080)
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--data", default="stubs/backend/seed.json")
    ap.add_argument("--token-ttl", type=float, default=30 * 86400, help="access token lifetime in seconds")
    ap.add_argument("--code-ttl", type=float, default=600, help="redemption code lifetime in seconds")
    ap.add_argument("--verbose", action="store_true")
    OPT = ap.parse_args()
    with open(OPT.data, encoding="utf-8") as f:
        S = State(json.load(f))
    server = ThreadingHTTPServer((OPT.host, OPT.port), Handler)
    server.daemon_threads = True
    print("LISTENING %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
