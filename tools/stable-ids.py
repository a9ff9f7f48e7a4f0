#!/usr/bin/env python3
"""Pinned resource ids for aapt2 --stable-ids, read from the hand-written R.java files.

usage: stable-ids.py <app-package> <R.java> ... > stable-ids.txt
A field's value may be written in hex, in decimal, or assigned in a `static {}` block. Styleable
arrays name attrs only by position: `Foo_bar = 2` with `Foo = {a, b, c}` pins attr/bar to c.
Conflicting pins (one name, two ids, or one id, two names) are reported on stderr and the first kept.
"""
import re
import sys

pkg, files = sys.argv[1], sys.argv[2:]
pins = {}   # "type/name" -> id
owners = {}  # id -> "type/name"


def num(v, local={}):
    v = v.strip()
    if re.fullmatch(r"0[xX][0-9a-fA-F]+", v):
        return int(v, 16)
    if re.fullmatch(r"-?\d+", v):
        return int(v)
    m = re.fullmatch(r"(android\.)?R\.([a-z_]+)\.([A-Za-z0-9_]+)", v)  # R.attr.x in a styleable array
    return 0 if not m or m.group(1) else local.get(f"{m.group(2)}/{m.group(3)}", 0)


def pin(key, value, where):
    if value < 0x7F000000:
        return  # android: attrs and styleable indexes
    if key in pins and pins[key] != value:
        print(f"stable-ids: {key} is {pins[key]:#x} and {value:#x} ({where}); keeping the first", file=sys.stderr)
        return
    if value in owners and owners[value] != key:
        print(f"stable-ids: {value:#x} is {owners[value]} and {key} ({where}); keeping the first", file=sys.stderr)
        return
    pins[key] = value
    owners[value] = key


for f in files:
    local = {}
    text = re.sub(r"/\*.*?\*/|//[^\n]*", "", open(f, encoding="utf-8", errors="replace").read(), flags=re.S)
    # split into `class <type> { ... }` bodies (R's nested classes hold no braces but static blocks)
    for m in re.finditer(r"class\s+([a-z_]+)\s*\{", text):
        typ, i, depth = m.group(1), m.end(), 1
        j = i
        while depth and j < len(text):
            depth += {"{": 1, "}": -1}.get(text[j], 0)
            j += 1
        body = text[i:j - 1]
        ints, arrays = {}, {}
        for name, value in re.findall(r"\b([A-Za-z0-9_]+)\s*=\s*(0[xX][0-9a-fA-F]+|-?\d+)\s*;", body):
            ints[name] = num(value)
        for name, values in re.findall(r"\b([A-Za-z0-9_]+)\s*=\s*(?:new\s+int\s*\[\s*\]\s*)?\{([^}]*)\}", body):
            arrays[name] = [num(v, local) for v in values.split(",") if v.strip()]
        if typ == "styleable":
            for name, index in ints.items():
                for style, ids in arrays.items():
                    if name.startswith(style + "_") and index < len(ids):
                        attr = name[len(style) + 1:]
                        if not attr.startswith("android_"):
                            pin("attr/" + attr, ids[index], f)
        else:
            for name, value in ints.items():
                local[f"{typ}/{name}"] = value
                pin(f"{typ}/{name}", value, f)

for key, value in sorted(pins.items()):
    print(f"{pkg}:{key} = {value:#010x}")
