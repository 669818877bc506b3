"""Rewrites the forms of the AARs' resources that Debian's aapt (v1) rejects; called by resources.sh.

- <id name="x"/> becomes <item type="id" name="x"/>;
- a format on an android: attribute inside a declare-styleable is dropped;
- a percentage <dimen> becomes an <item type="dimen">, the form that aapt reads as a fraction;
- ids that layouts use as @id/x go into <dir>/ids/values/ids.xml.
"""
import glob
import os
import re
import sys

root = sys.argv[1]
used = set()
for path in glob.glob(os.path.join(root, '*', 'res', '*', '*.xml')):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    fixed = re.sub(r'<id name="', '<item type="id" name="', text)
    fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', fixed)
    fixed = re.sub(r'<attr name="(android:[^"]*)" format="[^"]*"', r'<attr name="\1"', fixed)
    fixed = re.sub(r'<dimen name="(\w+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', fixed)
    used.update(re.findall(r'"@id/(\w+)"', fixed))
    if fixed != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(fixed)
os.makedirs(os.path.join(root, 'ids', 'values'), exist_ok=True)
with open(os.path.join(root, 'ids', 'values', 'ids.xml'), 'w', encoding='utf-8') as f:
    f.write('<resources>\n' + ''.join('    <item type="id" name="%s"/>\n' % i for i in sorted(used)) + '</resources>\n')
