#!/usr/bin/env python3
# Keeps exclude/*.txt true: the build compiles src/main/java and stubs/ less the files those lists name.
"""Finds which files of src/main/java compile (beside stubs/ and R), and writes exclude/<part>.txt.
Run from inside a checkout (the repo or a worktree), after `mvn -B -q generate-sources` has run there once.
  slice.py --part NAME   tries every file of NAME's list again; writes only NAME's list (the others stay as they are).
                         Refuses to write if a file of another part that is in the build would have to go out.
  slice.py --all         recomputes every list from nothing (the lead's merge step).
Logs: target/slice/klog.txt (kotlinc) and target/slice/jlog.txt (javac) of the last round."""
import os, re, sys, subprocess, collections, glob, shutil
ROOT=subprocess.run(['git','rev-parse','--show-toplevel'],capture_output=True,text=True).stdout.strip()
SRC=ROOT+'/src/main/java'; STUBS=ROOT+'/stubs'
G=ROOT+'/target/slice'; os.makedirs(G,exist_ok=True)
r=subprocess.run(['mvn','-B','-q','-o','generate-sources','dependency:build-classpath','-Dmdep.outputFile='+G+'/cp.txt'],cwd=ROOT,capture_output=True,text=True)
if r.returncode!=0:
    r=subprocess.run(['mvn','-B','-q','generate-sources','dependency:build-classpath','-Dmdep.outputFile='+G+'/cp.txt'],cwd=ROOT,capture_output=True,text=True)
    if r.returncode!=0: print(r.stdout[-3000:]); sys.exit('mvn generate-sources failed')
if not os.path.isdir(G+'/aarclasses') or os.path.getmtime(ROOT+'/pom.xml')>os.path.getmtime(G+'/aarclasses'):
    shutil.rmtree(G+'/aarclasses',ignore_errors=True); os.makedirs(G+'/aarclasses')
    for j in glob.glob(ROOT+'/target/aars/*/classes.jar'):
        if '/monitor/' in j or '/espresso-idling-resource/' in j: continue
        subprocess.run(['unzip','-qo',j,'-d',G+'/aarclasses'],stderr=subprocess.DEVNULL)
CP=open(G+'/cp.txt').read().strip()+':'+G+'/aarclasses'
M2=os.path.expanduser('~/.m2/repository/')
KCJARS=['org/jetbrains/kotlin/kotlin-compiler-embeddable/2.1.0/kotlin-compiler-embeddable-2.1.0.jar',
 'org/jetbrains/kotlin/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar','org/jetbrains/kotlin/kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar',
 'org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar','org/jetbrains/kotlin/kotlin-daemon-embeddable/2.1.0/kotlin-daemon-embeddable-2.1.0.jar',
 'org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar','org/jetbrains/annotations/13.0/annotations-13.0.jar',
 'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/kotlinx-coroutines-core-jvm-1.6.4.jar']
if not all(os.path.exists(M2+j) for j in KCJARS):
    subprocess.run(['mvn','-B','-q','dependency:get','-Dartifact=org.jetbrains.kotlin:kotlin-compiler-embeddable:2.1.0'],cwd=ROOT)
KC=':'.join(M2+j for j in KCJARS)
PARTS=[('start',['com/vivo/pay/']),('ui-3',['androidx/','com/vivo/systemlighteffect/','com/vivo/widget/','com/vivo/vivowidget/','com/vivo/vivoblurview/']),
('sdk-1',['com/vivo/upgradelibrary/','com/vivo/ic/']),('base',['com/vivo/wallet/base/']),('resources',['com/vivo/wallet/resources/']),
('pay-2',['com/vivo/wallet/pay/'+d+'/' for d in 'fragment adapter bean util component view'.split()]),('pay-1',['com/vivo/wallet/pay/']),
('bankcard',['com/vivo/wallet/bankcard/','bankcard/','src/']),('service',['com/vivo/wallet/service/']),
('features',['com/vivo/wallet/'+d+'/' for d in 'redpacket nfc selvano raldador face wxapi'.split()]),
('sdk-3',['com/evmerel/','com/alibaba/','com/tencent/','com/squareup/']),('sdk-2',['com/vivo/']),('misc-com',['com/']),]
def part(rel):
    if rel.startswith('com/torviria/widget/'):
        w=rel.split('/')[3]
        return 'ui-1' if w<'q' else 'ui-2'   # about..privacycompliance vs recyclerview..vpopupad
    if rel.startswith('com/torviria/'): return 'ui-1'
    if rel.startswith('app/'):
        d=rel.split('/')[1]
        return 'app-1' if d<'g' else ('app-2' if d<'q' else 'app-3')
    for p,pre in PARTS:
        if any(rel.startswith(x) for x in pre): return p if p!='misc-com' else 'sdk-2'
    return 'misc'
files=[]
for d,_,fs in os.walk(SRC):
    for f in fs:
        if f.endswith('.java') or f.endswith('.kt'): files.append(os.path.relpath(os.path.join(d,f),SRC))
files.sort()
strip_re=re.compile(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'',re.S)
decl={}  # (pkg,name)->set(files)
ktmember=set()  # (pkg,name) of Kotlin top-level functions and properties, which Java reaches only through the FileKt class
info={}
for rel in files:
    t=open(os.path.join(SRC,rel),encoding='utf-8',errors='replace').read()
    m=re.search(r'^\s*package\s+([\w.]+)',t,re.M); pkg=m.group(1) if m else ''
    code=strip_re.sub(' ',t)
    names={os.path.splitext(os.path.basename(rel))[0]}
    if rel.endswith('.kt'):
        names|=set(re.findall(r'^(?:[a-z]+\s+)*(?:class|interface|object|typealias)\s+(\w+)',code,re.M))
        members=set(re.findall(r'^(?:[a-z]+\s+)*fun\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)\s*\(',code,re.M))
        members|=set(re.findall(r'^(?:[a-z]+\s+)*(?:val|var)\s+(?:[\w.]+\.)?(\w+)',code,re.M))
        for n in members-names: ktmember.add((pkg,n))
        names|=members
        names.add(os.path.splitext(os.path.basename(rel))[0]+'Kt')
    else:
        names|=set(re.findall(r'^(?:public\s+|final\s+|abstract\s+)*(?:class|interface|enum|@interface|record)\s+(\w+)',code,re.M))
    imps=re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)',code,re.M)
    toks=set(re.findall(r'\b[A-Za-z_]\w*\b',code))
    dotted=set(re.findall(r'\b[a-z_]\w*(?:\.\w+)+',code))
    info[rel]=(pkg,imps,toks,dotted)
    for n in names: decl.setdefault((pkg,n),set()).add(rel)
pkgs=collections.defaultdict(set)
for (p,n) in decl: pkgs[p].add(n)
deps=collections.defaultdict(set)
for rel,(pkg,imps,toks,dotted) in info.items():
    d=set(); explicit=set()
    for im in imps:
        parts=im.split('.')
        if parts[-1]=='*':
            p='.'.join(parts[:-1])
            for n in toks & pkgs.get(p,set()): d|=decl[(p,n)]
            # static star import of a class
            for i in range(len(parts)-1,0,-1):
                if ('.'.join(parts[:i-1]),parts[i-1]) in decl: d|=decl[('.'.join(parts[:i-1]),parts[i-1])]; break
            continue
        explicit.add(parts[-1])
        for i in range(len(parts),0,-1):
            k=('.'.join(parts[:i-1]),parts[i-1])
            if k in decl: d|=decl[k]; break
    for n in (toks & pkgs.get(pkg,set()))-explicit:
        if rel.endswith('.java') and (pkg,n) in ktmember:
            d|={f for f in decl[(pkg,n)] if f.endswith('.java')}
        else:
            d|=decl[(pkg,n)]
    for q in dotted:
        parts=q.split('.')
        for i in range(len(parts),1,-1):
            k=('.'.join(parts[:i-1]),parts[i-1])
            if k in decl: d|=decl[k]; break
    d.discard(rel); deps[rel]=d
rdeps=collections.defaultdict(set)
for a,ds in deps.items():
    for b in ds: rdeps[b].add(a)
def closure(E):
    E=set(E); q=list(E)
    while q:
        x=q.pop()
        for y in rdeps[x]:
            if y not in E: E.add(y); q.append(y)
    return E
ALLP=['start','ui-1','ui-2','ui-3','sdk-1','sdk-2','sdk-3','base','resources','pay-1','pay-2','bankcard','service','features','app-1','app-2','app-3','misc']
def readlist(p):
    f=ROOT+'/exclude/'+p+'.txt'
    return {l.strip() for l in open(f) if l.strip() and not l.startswith('#')} if os.path.exists(f) else set()
MODE=None
if '--part' in sys.argv:
    MODE=sys.argv[sys.argv.index('--part')+1]; assert MODE in ALLP, MODE
    old={p:readlist(p) for p in ALLP}
    E=set().union(*[old[p] for p in ALLP if p!=MODE]) & set(files)
    E=closure(E)
elif '--all' in sys.argv: E=set()
else: sys.exit(__doc__)
stubs=[os.path.join(d,f) for d,_,fs in os.walk(STUBS) for f in fs if f.endswith('.java')]
stubs_kt=[os.path.join(d,f) for d,_,fs in os.walk(STUBS) for f in fs if f.endswith('.kt')]
rsrc=glob.glob(ROOT+'/target/generated-sources/r/**/*.java',recursive=True)
def errfiles(out,ext):
    s=set()
    for m in re.finditer(r'^(?:e: )?(?:file://)?([^\s:]+\.'+ext+r'):\d+(?::\d+)?:? (?:error)',out,re.M):
        p=os.path.join(ROOT,m.group(1))
        if p.startswith(SRC+'/'): s.add(os.path.relpath(p,SRC))
        else: s.add('!'+p)
    return s
def run(cmd,log):
    r=subprocess.run(cmd,capture_output=True,text=True,cwd=ROOT)
    open(log,'w').write(r.stdout+r.stderr); shutil.copy(log,log[:-4]+str(rnd)+'.txt'); return r.returncode,r.stdout+r.stderr
rnd=0
while True:
    rnd+=1
    kts=[SRC+'/'+f for f in files if f.endswith('.kt') and f not in E]
    jav=[SRC+'/'+f for f in files if f.endswith('.java') and f not in E]
    kout=G+'/ktout'; shutil.rmtree(kout,ignore_errors=True)
    newE=set()
    if kts:
        open(G+'/kargs','w').write('\n'.join(['-d',kout,'-jvm-target','17','-no-stdlib','-no-reflect','-nowarn','-cp',CP]+kts+stubs_kt+jav+stubs+rsrc))
        rc,out=run(['java','-Xmx3g','-cp',KC,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','@'+G+'/kargs'],G+'/klog.txt')
        ef=errfiles(out,'kt')
        bad=[x for x in ef if x.startswith('!')]
        if bad: print('ERRORS OUTSIDE src/main/java:',bad); sys.exit(1)
        if rc!=0 and not ef: print('kotlinc failed without file errors; see',G+'/klog.txt'); sys.exit(1)
        newE|=ef
    if not newE:
        open(G+'/jargs','w').write('\n'.join(['-d',G+'/jout','-proc:none','-nowarn','-encoding','UTF-8','--release','17','-Xmaxerrs','100000','-XDshould-stop.ifError=FLOW','-implicit:none','-cp',CP+':'+kout]+jav+stubs+rsrc))
        shutil.rmtree(G+'/jout',ignore_errors=True)
        rc,out=run(['javac','-J-Xmx4g','@'+G+'/jargs'],G+'/jlog.txt')
        ef=errfiles(out,'java')
        bad=[x for x in ef if x.startswith('!')]
        if bad: print('ERRORS OUTSIDE src/main/java:',bad[:20]); sys.exit(1)
        if rc!=0 and not ef: print('javac failed without file errors; see',G+'/jlog.txt'); sys.exit(1)
        newE|=ef
    before=len(E); E=closure(E|newE)
    print(f'round {rnd}: {len(newE)} failing, excluded now {len(E)} of {len(files)}',flush=True)
    if not newE: break
lists=collections.defaultdict(list)
for f in sorted(E): lists[part(f)].append(f)
if MODE:
    out=[f for f in E if part(f)!=MODE and f not in old[part(f)]]
    if out:
        print('REFUSED: these files of other parts would have to leave the build:'); print('\n'.join(sorted(out)[:50])); sys.exit(1)
    open(f'{ROOT}/exclude/{MODE}.txt','w').write(''.join(x+'\n' for x in lists[MODE]))
    print(MODE,'list:',len(old[MODE]),'->',len(lists[MODE]),'of',sum(1 for f in files if part(f)==MODE)); sys.exit(0)
for p in ['start','ui-1','ui-2','ui-3','sdk-1','sdk-2','sdk-3','base','resources','pay-1','pay-2','bankcard','service','features','app-1','app-2','app-3','misc']:
    open(f'{ROOT}/exclude/{p}.txt','w').write(''.join(x+'\n' for x in lists[p]))
    print(p,len(lists[p]),'of',sum(1 for f in files if part(f)==p))
