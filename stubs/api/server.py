#!/usr/bin/env python3
"""Stand-in for the Zenrevia API server (the real one can't be had here).

It serves, under /api/, every JSON path the Android app calls (sessions, medicines catalogue,
diagnostics, histories and favourites, posts and their read marks, profile with photo upload,
specialties, ads, feedback, payments), plus a few plain HTML pages outside /api/ (/terms,
/sessions/form, /home, /forum..., /payments/...). All state lives in memory and starts from a
seed file; nothing is written to disk. Python 3.11 standard library only.

Start:  python3 stubs/api/server.py [--port 18080] [--seed FILE]
        (binds 127.0.0.1; the app's base URL is http://127.0.0.1:18080/ + api/)

Conventions: GET params come in the query string, POST/PUT params form-encoded in the body
(or multipart for users/{id}.json and users/{id}/upload_image.json, where _method=PUT turns a
POST into a PUT). Authenticated calls carry user_email and user_token. Success is status 200;
errors are a non-200 status with {"message": "<texto en español>"}.
payments.json (POST): with promo_code_token -> 422 refused; with purchase_token (or token,
order_id, receipt) -> 422 refused; otherwise -> 200 {"message", "url", "valid": false} where url
is the payment page. payments/check_status.json honours a per-user "paid_until" (YYYY-MM-DD)
from the seed; without one the user is unpaid (valid false, raw_time "").
"""
import argparse, datetime, email.message, hashlib, html, json, re, secrets, struct, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

LOCK = threading.RLock()
S = {}      # the whole in-memory state, filled by load_seed()
BASE = ""   # http://127.0.0.1:<port>


class ApiError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status, self.message = status, message


def png_1x1(rgb=(38, 166, 154)):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 1, 1, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(b"\x00" + bytes(rgb))) + chunk(b"IEND", b""))


PNG = png_1x1()


def absolute(url):
    return BASE + url if isinstance(url, str) and url.startswith("/") else url


def hash_pw(password, salt=None):
    salt = salt or secrets.token_hex(8)
    return salt + "$" + hashlib.sha256((salt + password).encode()).hexdigest()


def check_pw(password, stored):
    return bool(stored) and hash_pw(password, stored.split("$", 1)[0]) == stored


def now():
    return datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")


# ---------------------------------------------------------------- state and JSON shapes
def new_user(uid, email, name, password=None, **extra):
    u = {"id": uid, "email": email.strip().lower(), "name": name, "password": hash_pw(password) if password else "",
         "confirmed": False, "phone": "", "professional_id": "", "birthdate": "", "country_name": "",
         "country_code": "", "gender": "", "specialty_ids": [], "image": None, "image_version": 0,
         "paid_until": None, "read_posts": set(), "created_at": now()}
    for key in ("confirmed", "phone", "professional_id", "birthdate", "country_name", "country_code",
                "gender", "specialty_ids", "paid_until", "created_at"):
        if key in extra and extra[key] is not None:
            u[key] = extra[key]
    u["read_posts"] = set(extra.get("read_posts") or [])
    return u


PROFILE_FIELDS = ("name", "professional_id", "country_name", "phone", "birthdate", "gender")


def user_json(u):
    filled = sum(1 for f in PROFILE_FIELDS if str(u[f]).strip())
    percent = round(100 * filled / len(PROFILE_FIELDS))
    image = (f"{BASE}/uploads/{u['id']}.jpg?v={u['image_version']}" if u["image"] is not None
             else f"{BASE}/img/avatar.png")
    specs = [dict(S["specialties"][i], is_self=True) for i in u["specialty_ids"] if i in S["specialties"]]
    return {"id": u["id"], "name": u["name"], "email": u["email"], "image": image, "percent": percent,
            "phone": u["phone"], "professional_id": u["professional_id"], "birthdate": u["birthdate"],
            "country_name": u["country_name"], "country_code": u["country_code"], "gender": u["gender"],
            "specialities": specs, "specialties": specs, "confirmed": u["confirmed"],
            "completed": percent == 100, "status": "activo", "created_at": u["created_at"]}


PRES_DEFAULTS = {"bolo_child": "bolo", "min_adult_dosis": "min_dosis", "max_adult_dosis": "max_dosis",
                 "min_child_dosis": "min_dosis", "max_child_dosis": "max_dosis",
                 "dosis_child_parameter_one": "dosis_parameter_one",
                 "dosis_child_parameter_two": "dosis_parameter_two", "volumenes_child": "volumenes",
                 "weight_child": "weight"}


def medicine_json(m, with_presentations=True):
    out = {k: m[k] for k in ("id", "name", "status", "diluent", "incompatibility", "recommendations",
                             "person_type", "rule", "is_new", "is_sc")}
    out["type"] = dict(S["types"][m["type_id"]])
    if with_presentations:
        out["presentations"] = [dict(p) for p in m["presentations"]]
    return out


def history_json(h):
    p = S["presentations"][h["presentation_id"]]
    pres = dict(p, medicine=medicine_json(S["medicines"][p["medicine_id"]], False))
    return {"id": h["id"], "created_at": h["created_at"], "status": "no_pay", "user_id": h["user_id"],
            "presentation_id": h["presentation_id"], "volume": h["volume"], "dosis": h["dosis"],
            "weight": h["weight"], "ampollas": h["ampollas"], "ampule": h["ampollas"],
            "person_type": h["person_type"], "is_favorite": h["is_favorite"], "height": h["height"],
            "timelapse": h["timelapse"], "presentation": pres}


def post_json(p, u):
    out = {k: absolute(p.get(k, "")) for k in ("title", "text", "date", "image", "logo", "link")}
    out.update(id=p["id"], read=p["id"] in u["read_posts"])
    return out


def load_seed(path):
    data = json.loads(Path(path).read_text(encoding="utf-8"))
    S.clear()
    S.update(users={}, tokens={}, histories={}, feedbacks=[], engaged=[], next={"user": 1, "history": 1, "feedback": 1})
    S["types"] = {t["id"]: {"id": t["id"], "name": t["name"]} for t in data["medicine_types"]}
    S["specialties"] = {s["id"]: {"id": s["id"], "name": s["name"]} for s in data["specialties"]}
    S["diagnostics"] = [{"id": d["id"], "name": d["name"]} for d in data["diagnostics"]]
    S["posts"] = sorted(data.get("posts", []), key=lambda p: (p.get("date", ""), p["id"]), reverse=True)
    S["ads"] = data.get("ads", [])
    S["medicines"], S["presentations"] = {}, {}
    for m in data["medicines"]:
        m = dict(m)
        for k, v in (("status", "1"), ("rule", 0), ("is_new", 0), ("is_sc", 0), ("diluent", ""),
                     ("incompatibility", ""), ("recommendations", "")):
            m.setdefault(k, v)
        m["person_type"] = str(m["person_type"])
        if m["type_id"] not in S["types"]:
            raise SystemExit(f"seed: medicine {m['id']} has unknown type_id {m['type_id']}")
        pres = []
        for p in m["presentations"]:
            p = dict(p, medicine_id=m["id"])
            for key, src in PRES_DEFAULTS.items():
                p.setdefault(key, p[src])
            p.setdefault("time_min", 0)
            p.setdefault("time_max", 0)
            pres.append(p)
            S["presentations"][p["id"]] = p
        m["presentations"] = pres
        S["medicines"][m["id"]] = m
    for raw in data["users"]:
        u = new_user(raw["id"], raw["email"], raw["name"], raw.get("password"),
                     **{k: v for k, v in raw.items() if k not in ("id", "email", "name", "password")})
        S["users"][u["id"]] = u
    S["next"]["user"] = max(S["users"], default=0) + 1


# ---------------------------------------------------------------- helpers used by handlers
def first(params, key, default=""):
    v = params.get(key)
    return v[0] if v else default


def require(params, key, message):
    v = first(params, key).strip()
    if not v:
        raise ApiError(422, message)
    return v


def find_user_by_email(email):
    email = email.strip().lower()
    return next((u for u in S["users"].values() if u["email"] == email), None)


def authenticate(params):
    uid = S["tokens"].get(first(params, "user_token"))
    u = S["users"].get(uid)
    if not u or u["email"] != first(params, "user_email").strip().lower():
        raise ApiError(401, "Sesión no válida, inicia sesión de nuevo")
    return u


def own_user(params, uid):
    u = authenticate(params)
    if u["id"] != int(uid):
        raise ApiError(403, "No tienes permiso para ver o cambiar este usuario")
    return u


def session_answer(u):
    token = secrets.token_hex(20)
    S["tokens"][token] = u["id"]
    return dict(user_json(u), token=token)


def own_history(params, hid):
    u = authenticate(params)
    h = S["histories"].get(int(hid))
    if not h or h["user_id"] != u["id"]:
        raise ApiError(404, "No se encontró el cálculo")
    return h


def find_post(pid):
    p = next((p for p in S["posts"] if str(p["id"]) == pid), None)
    if not p:
        raise ApiError(404, "No se encontró la publicación")
    return p


# ---------------------------------------------------------------- API handlers
def login(params, files):
    u = find_user_by_email(first(params, "user[email]"))
    if not u or not check_pw(first(params, "user[password]"), u["password"]):
        raise ApiError(401, "Correo o contraseña incorrectos")
    return session_answer(u)


def register(params, files):
    name = require(params, "user[name]", "El nombre no puede estar vacío")
    email = require(params, "user[email]", "El correo no puede estar vacío")
    password = require(params, "user[password]", "La contraseña no puede estar vacía")
    if find_user_by_email(email):
        raise ApiError(422, "El correo ya está registrado")
    u = new_user(S["next"]["user"], email, name, password)
    S["next"]["user"] += 1
    S["users"][u["id"]] = u
    return session_answer(u)


def facebook_login(params, files):
    email = require(params, "user[email]", "No se recibió el correo de Facebook")
    u = find_user_by_email(email)
    if not u:
        u = new_user(S["next"]["user"], email, first(params, "user[name]").strip() or email.split("@")[0])
        S["next"]["user"] += 1
        S["users"][u["id"]] = u
    return session_answer(u)


def medicines(params, files):
    authenticate(params)
    return [medicine_json(m) for m in S["medicines"].values()]


def diagnostics(params, files):
    authenticate(params)
    return S["diagnostics"]


def specialties(params, files):
    authenticate(params)
    return list(S["specialties"].values())


def histories_list(params, files, favorites_only=False):
    u = authenticate(params)
    rows = [h for h in S["histories"].values() if h["user_id"] == u["id"] and (h["is_favorite"] or not favorites_only)]
    return [history_json(h) for h in sorted(rows, key=lambda h: h["id"], reverse=True)]


def history_create(params, files):
    u = authenticate(params)
    f = lambda k: first(params, f"[history][{k}]").strip()
    try:
        pid = int(f("presentation_id"))
    except ValueError:
        pid = None
    if pid not in S["presentations"]:
        raise ApiError(422, "La presentación indicada no existe")
    for key, label in (("dosis", "La dosis"), ("ampollas", "El número de ampollas"), ("volume", "El volumen")):
        if not f(key):
            raise ApiError(422, f"{label} no puede estar vacío")
    person_type = f("person_type") or S["medicines"][S["presentations"][pid]["medicine_id"]]["person_type"]
    if person_type not in ("1", "2"):
        raise ApiError(422, "El tipo de paciente no es válido")
    h = {"id": S["next"]["history"], "user_id": u["id"], "presentation_id": pid, "volume": f("volume"),
         "dosis": f("dosis"), "weight": f("weight"), "ampollas": f("ampollas"), "person_type": person_type,
         "is_favorite": f("is_favorite").lower() in ("true", "1"), "height": f("height"),
         "timelapse": f("timelapse"), "created_at": now()}
    S["next"]["history"] += 1
    S["histories"][h["id"]] = h
    return history_json(h)


def mark_favorite(params, files, hid):
    h = own_history(params, hid)
    h["is_favorite"] = not h["is_favorite"]
    return history_json(h)


def posts(params, files):
    u = authenticate(params)
    return [post_json(p, u) for p in S["posts"]]


def unread(params, files):
    u = authenticate(params)
    return {"count": sum(1 for p in S["posts"] if p["id"] not in u["read_posts"])}


def visited(params, files, pid):
    u = authenticate(params)
    p = find_post(pid)
    u["read_posts"].add(p["id"])
    return {"message": "Publicación marcada como leída", "id": p["id"], "read": True}


def read_all(params, files):
    u = authenticate(params)
    u["read_posts"].update(p["id"] for p in S["posts"])
    return {"message": "Todas las publicaciones se marcaron como leídas", "count": 0}


def user_show(params, files, uid):
    return user_json(own_user(params, uid))


def user_update(params, files, uid):
    u = own_user(params, uid)
    changes = {}
    for key in PROFILE_FIELDS + ("country_code",):
        if f"user[{key}]" in params:
            changes[key] = first(params, f"user[{key}]").strip()
    if "name" in changes and not changes["name"]:
        raise ApiError(422, "El nombre no puede estar vacío")
    if changes.get("gender", "") not in ("", "m", "f"):
        raise ApiError(422, "El género no es válido")
    if "specialties_ids" in params:
        ids = [x.strip() for x in first(params, "specialties_ids").split(",") if x.strip()]
        if not all(x.isdigit() and int(x) in S["specialties"] for x in ids):
            raise ApiError(422, "Alguna especialidad no es válida")
        changes["specialty_ids"] = list(dict.fromkeys(int(x) for x in ids))
    u.update(changes)
    out = user_json(u)
    return dict(out, message="Tu perfil quedó completo" if out["completed"] else "Datos actualizados")


def upload_image(params, files, uid):
    u = own_user(params, uid)
    image = files.get("user[image]") or files.get("image")
    if not image or not image[1]:
        raise ApiError(422, "No se recibió ninguna imagen")
    u["image"] = image[1]
    u["image_version"] += 1
    return dict(user_json(u), message="Foto de perfil actualizada")


def confirm_email(params, files, uid):
    u = own_user(params, uid)
    if u["confirmed"]:
        return {"message": "Tu correo ya está confirmado", "confirmed": True}
    return {"message": f"Te enviamos un correo a {u['email']} para confirmar tu cuenta", "confirmed": False}


def ads(params, files):
    authenticate(params)
    if not S["ads"]:
        raise ApiError(404, "No hay anuncios")
    return {k: absolute(v) for k, v in S["ads"][0].items()}


def feedback(params, files):
    u = authenticate(params)
    message = require(params, "feedback[message]", "El mensaje no puede estar vacío")
    S["feedbacks"].append({"id": S["next"]["feedback"], "user_id": u["id"], "message": message, "created_at": now()})
    S["next"]["feedback"] += 1
    return {"message": "Gracias por escribirnos, te responderemos pronto", "id": S["next"]["feedback"] - 1}


def payment_status(u):
    today, until = datetime.date.today().isoformat(), u["paid_until"] or ""
    if not until:
        return {"message": "No tienes una suscripción activa", "valid": False, "raw_time": "", "status": "unpaid"}
    if until >= today:
        return {"message": f"Tu suscripción está activa hasta el {until}", "valid": True, "raw_time": until, "status": "paid"}
    return {"message": f"Tu suscripción venció el {until}", "valid": False, "raw_time": until, "status": "expired"}


def check_status(params, files):
    return payment_status(authenticate(params))


def payments(params, files):
    u = authenticate(params)
    if "promo_code_token" in params:
        require(params, "promo_code_token", "Ingresa un código promocional")
        raise ApiError(422, "El código promocional no es válido o ya fue usado")
    if any("purchase" in k or "receipt" in k or k in ("token", "order_id") for k in params):
        raise ApiError(422, "No se pudo validar la compra")
    return dict(payment_status(u), message="Continúa en la página de pago",
                url=f"{BASE}/payments/checkout?user_id={u['id']}")


ROUTES = [  # (methods, pattern under /api/, handler)
    ("POST", r"sessions/login\.json", login),
    ("POST", r"sessions/register\.json", register),
    ("GET POST", r"sessions/facebook_login\.json", facebook_login),
    ("GET", r"medicines\.json", medicines),
    ("GET", r"diagnostics\.json", diagnostics),
    ("GET", r"specialties\.json", specialties),
    ("GET", r"histories\.json", histories_list),
    ("POST", r"histories\.json", history_create),
    ("GET", r"histories/favorites\.json", lambda p, f: histories_list(p, f, True)),
    ("POST PUT", r"histories/(\d+)/mark_as_favorite\.json", mark_favorite),
    ("GET", r"posts\.json", posts),
    ("GET", r"posts/unread_by_user\.json", unread),
    ("POST PUT GET", r"posts/read_all\.json", read_all),
    ("POST PUT GET", r"posts/([^/]+)/visited\.json", visited),
    ("GET", r"users/(\d+)\.json", user_show),
    ("PUT", r"users/(\d+)\.json", user_update),
    ("POST PUT", r"users/(\d+)/upload_image\.json", upload_image),
    ("POST GET", r"users/(\d+)/confirm_email\.json", confirm_email),
    ("GET", r"ads\.json", ads),
    ("POST", r"feedbacks\.json", feedback),
    ("GET POST", r"payments\.json", payments),
    ("GET POST", r"payments/check_status\.json", check_status),
]
ROUTES = [(m.split(), re.compile(p), h) for m, p, h in ROUTES]


def dispatch(method, path, params, files):
    matched = False
    for methods, pattern, handler in ROUTES:
        mo = pattern.fullmatch(path)
        if mo:
            matched = True
            if method in methods:
                return handler(params, files, *mo.groups())
    raise ApiError(405 if matched else 404, "Método no permitido" if matched else "Ruta no encontrada")


# ---------------------------------------------------------------- web pages
PAGES = {"terms": ("Términos y condiciones", "Al usar la aplicación aceptas estos términos de uso. "
                   "Los cálculos son una ayuda y no sustituyen el criterio clínico."),
         "sessions/form": ("Inicia sesión", "Ingresa con tu correo y contraseña desde la aplicación."),
         "home": ("Inicio", "Bienvenido a Zenrevia, la calculadora de infusiones."),
         "forum": ("Foro", "Comparte dudas y experiencias con otros profesionales de la salud."),
         "payments": ("Pago de suscripción", "Los pagos no están disponibles en este entorno.")}


def page(title, body, status=200):
    doc = (f"<!DOCTYPE html><html lang=\"es\"><head><meta charset=\"utf-8\"><title>{html.escape(title)}</title>"
           f"</head><body><h1>{html.escape(title)}</h1>{body}</body></html>")
    return status, "text/html; charset=utf-8", doc.encode()


def web_page(path, query):
    if path == "":
        path = "home"
    key = next((k for k in PAGES if path == k or path.startswith(k + "/")), None)
    if key is None:
        return page("Página no encontrada", "<p>La página solicitada no existe.</p>", 404)
    title, text = PAGES[key]
    if path != key:
        title += " · " + path[len(key) + 1:]
    return page(title, f"<p>{html.escape(text)}</p>")


def engaged(pid, params):
    try:
        # Opened in the browser, which holds no session: the user is named by e-mail alone.
        u = find_user_by_email(first(params, "user_email"))
        if not u:
            raise ApiError(404, "Usuario no encontrado")
        p = find_post(pid)
    except ApiError as e:
        return page("Error", f"<p>{html.escape(e.message)}</p>", e.status)
    S["engaged"].append((u["id"], p["id"], now()))
    link = absolute(p.get("link") or "")
    if not link or link == "none":
        return page(p["title"], "<p>Esta publicación no tiene un enlace.</p>")
    status, ctype, body = page(p["title"], f'<p><a href="{html.escape(link)}">{html.escape(link)}</a></p>')
    return 302, ctype, body, link


# ---------------------------------------------------------------- HTTP plumbing
def parse_multipart(body, ctype):
    m = email.message.Message()
    m["content-type"] = ctype
    boundary = (m.get_param("boundary") or "").encode()
    params, files = {}, {}
    if not boundary:
        raise ApiError(400, "Formulario multipart sin boundary")
    for part in (b"\r\n" + body).split(b"\r\n--" + boundary)[1:]:
        if part.startswith(b"--"):
            break
        head, _, data = part.partition(b"\r\n\r\n")
        h = email.message.Message()
        for line in head.decode("latin-1").split("\r\n"):
            if ":" in line:
                k, v = line.split(":", 1)
                h[k.strip()] = v.strip()
        name = h.get_param("name", header="content-disposition")
        if name is None:
            continue
        filename = h.get_param("filename", header="content-disposition")
        if filename is not None:
            files[name] = (filename, data)
        else:
            try:
                text = data.decode("utf-8")
            except UnicodeDecodeError:
                text = data.decode("latin-1")
            params.setdefault(name, []).append(text)
    return params, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "ZenreviaStub/1.0"

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            out = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def send(self, status, ctype, body, location=None):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        if location:
            self.send_header("Location", location)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def handle_any(self):
        url = urlsplit(self.path)
        path = re.sub(r"/+", "/", url.path).strip("/")
        params = parse_qs(url.query, keep_blank_values=True)
        files = {}
        body = self.read_body() if self.command in ("POST", "PUT") else b""
        ctype = self.headers.get("Content-Type", "")
        if body and ctype.lower().startswith("multipart/form-data"):
            mp, files = parse_multipart(body, ctype)
            params.update(mp)
        elif body:
            params.update(parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True))
        method = self.command
        if method == "POST" and first(params, "_method").upper() in ("PUT", "PATCH"):
            method = "PUT"
        with LOCK:
            if path.startswith("img/"):
                return self.send(200, "image/png", PNG)
            mo = re.fullmatch(r"uploads/(\d+)\.jpg", path)
            if mo:
                u = S["users"].get(int(mo.group(1)))
                if not u or u["image"] is None:
                    return self.send(*page("Imagen no encontrada", "", 404))
                data = u["image"]
                return self.send(200, "image/png" if data.startswith(b"\x89PNG") else "image/jpeg", data)
            if not (path == "api" or path.startswith("api/")):
                return self.send(*web_page(path, params))
            path = path[4:]
            mo = re.fullmatch(r"posts/([^/]+)/engaged", path)
            if mo:
                return self.send(*engaged(mo.group(1), params))
            try:
                status, result = 200, dispatch(method, path, params, files)
            except ApiError as e:
                status, result = e.status, {"message": e.message}
        self.send(status, "application/json; charset=utf-8", json.dumps(result, ensure_ascii=False).encode())

    do_GET = do_POST = do_PUT = do_HEAD = handle_any


def main():
    global BASE
    here = Path(__file__).resolve().parent
    ap = argparse.ArgumentParser(description="Stand-in for the Zenrevia API server.")
    ap.add_argument("--port", type=int, default=18080)
    ap.add_argument("--seed", default=str(here / "seed.json"))
    args = ap.parse_args()
    BASE = f"http://127.0.0.1:{args.port}"
    load_seed(args.seed)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    print(f"Zenrevia API stub on {BASE}/api/ (seed {args.seed})", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
