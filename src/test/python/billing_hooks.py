#!/usr/bin/env python3
"""Test-only: the backend stand-in (stubs/backend/server.py, same options and output) with one route
added, `POST /test/billing/paid` with `{"ref": "<payment_ref | temp_purchase_id | setup_intent_id |
card id>"}`, which makes its billing answer paid for that reference. The tests' BackendStandIn runs it."""
import json
import os
import sys

sys.path.insert(0, os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "..", "..", "stubs", "backend"))
import server  # noqa: E402

route = server.Handler.route


def route_with_hook(self, method):
    if method == "POST" and self.path == "/test/billing/paid":
        with server.LOCK:
            server.S.paid.add(json.loads(self.body() or b"{}").get("ref", ""))
        return self.send(200, server.env("1", "Marked paid"))
    return route(self, method)


server.Handler.route = route_with_hook
server.main()
