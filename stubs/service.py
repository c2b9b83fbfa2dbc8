#!/usr/bin/env python3
"""Stand-in for the app's web service (the real one can't be had here).

Serves on localhost:8765, where the app's wservice_base_url and img_base_url point:
  get_all_sthothiram?strType=T           the hymns of type T (ID, title, expert, imgURL)
  get_sthothira_detail?strType=T&id=N    one hymn's title and content
  get_all_wallpapers                     a Name and ID for each image in images/
  images/NAME                            that image's bytes, or 404
The hymns come from sthothiram.json beside this file. The app appends literal suffixes
to its auth code; the query is read as the app sends it.
Start it alone with: python3 stubs/service.py
"""
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
IMAGES = os.path.join(HERE, "images")
PORT = 8765


def load_hymns():
    with open(os.path.join(HERE, "sthothiram.json"), encoding="utf-8") as f:
        return json.load(f)


def sthothiram_list(query):
    songs = [{k: h[k] for k in ("ID", "title", "expert", "imgURL")}
             for h in load_hymns() if str(h["type"]) == query.get("strType", [""])[0]]
    if not songs:
        return {"success": "0", "message": "No sthothiram of that type."}
    return {"success": "1", "songs": songs}


def sthothira_detail(query):
    for h in load_hymns():
        if str(h["type"]) == query.get("strType", [""])[0] and h["ID"] == query.get("id", [""])[0]:
            return {"success": "1", "songs": [{"title": h["title"], "content": h["content"]}]}
    return {"success": "0", "message": "No sthothiram with that ID."}


def wallpapers(query):
    names = sorted(os.listdir(IMAGES))
    return {"success": 1, "wallpapers": [{"Name": n, "ID": str(i)} for i, n in enumerate(names, 1)]}


ROUTES = {
    "/get_all_sthothiram": sthothiram_list,
    "/get_sthothira_detail": sthothira_detail,
    "/get_all_wallpapers": wallpapers,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path in ROUTES:
            body = json.dumps(ROUTES[url.path](parse_qs(url.query)), ensure_ascii=False).encode("utf-8")
            self.answer(200, "application/json; charset=utf-8", body)
        elif url.path.startswith("/images/") and url.path[len("/images/"):] in os.listdir(IMAGES):
            with open(os.path.join(IMAGES, url.path[len("/images/"):]), "rb") as f:
                self.answer(200, "image/png", f.read())
        else:
            self.send_error(404)

    def answer(self, status, content_type, body):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
