#!/usr/bin/env python3
"""Writes values/public.xml that pins every id and drawable named in the committed resource-id
classes (com/dl/du/dd/zhu/trick/R.java, com/sdk/payment/R$id.java, com/dl/dd/zhu/lib/R$drawable.java)
to the value given there, for each name that exists as a resource in the given res dirs.

Usage: public_ids.py <java source root> <out public.xml> <res dir or folder of */res>...
"""
import os, re, sys

src, out = sys.argv[1], sys.argv[2]
resdirs = []
for arg in sys.argv[3:]:
    if os.path.isdir(os.path.join(arg, 'values')):
        resdirs.append(arg)
    else:
        resdirs += sorted(os.path.join(arg, d, 'res') for d in os.listdir(arg))
FIELD = re.compile(r'int (\w+) = (\d+);')


def fields(path):
    with open(os.path.join(src, path), encoding='utf-8') as f:
        return dict((n, int(v)) for n, v in FIELD.findall(f.read()))


pinned = {'id': {}, 'drawable': fields('com/dl/dd/zhu/lib/R$drawable.java')}
pinned['id'].update(fields('com/sdk/payment/R$id.java'))
pinned['id'].update(fields('com/dl/du/dd/zhu/trick/R.java'))

ID_REF = re.compile(r'@\+id/(\w+)')
VALUE_ITEM = re.compile(r'<item\b[^>]*>')
found = {'id': set(), 'drawable': set()}
for res in resdirs:
    for folder in os.listdir(res) if os.path.isdir(res) else []:
        kind = folder.split('-')[0]
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            if kind == 'drawable':
                found['drawable'].add(name.split('.')[0])
            if not name.endswith('.xml'):
                continue
            with open(path, encoding='utf-8', errors='replace') as f:
                text = f.read()
            found['id'].update(ID_REF.findall(text))
            if kind == 'values':
                for item in VALUE_ITEM.findall(text):
                    t = re.search(r'type="(\w+)"', item)
                    n = re.search(r'name="(\w+)"', item)
                    if t and n and t.group(1) in found:
                        found[t.group(1)].add(n.group(1))
                found['drawable'].update(re.findall(r'<drawable name="(\w+)"', text))
                found['id'].update(re.findall(r'<(?:enum|flag) name="(\w+)"', text))  # aapt makes ids of them

os.makedirs(os.path.dirname(out), exist_ok=True)
with open(out, 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind in ('drawable', 'id'):
        for name, value in sorted(pinned[kind].items(), key=lambda e: e[1]):
            if name in found[kind]:
                if kind == 'id':  # aapt checks public ids before it reads the libraries' layouts
                    f.write(f'    <item type="id" name="{name}" />\n')
                f.write(f'    <public type="{kind}" name="{name}" id="0x{value:08x}" />\n')
    f.write('</resources>\n')
