#!/usr/bin/env python3
"""Stand-in for the group's service (CustomerOL.svc), which this machine can't reach.

    python3 server.py [--port N] [--data FILE]

prints "port N" once it listens on 127.0.0.1 (port 0, the default, takes a free one). Point the app
at it with the preference BACKEND_URL = http://127.0.0.1:N/CustomerOL.svc.

It holds the group in memory, loaded from a JSON data file (data.json beside this file by default),
and computes every answer from that state and the request. The data file is one object:

  group        {"gid", "name"}
  members      [{"gupid", "guid", "username", "password", "name", "jsgno", "mobile1", "mobile2", "phone1",
                 "phone2", "email", "address", "gender", "bloodgroup", "profession", "jobprofile",
                 "organization", "specification", "businessdesc", "dob", "dom", "defaultprofilephoto",
                 "personalphoto", "familyphoto", "visitingcard",
                 "family": [{"name", "mobile", "dob", "bloodgroup", "relation", "gender"}],
                 "photos": [{"image", "title", "uploaded"}]}]
  admins       [{"gupid", "designation"}]        the executive committee, in order
  adminmessages [{"title", "message", "date"}]
  polls        [{"gvid", "title", "options": [four texts]}]
  events       [{"evid", "eventname", "eventplace", "eventdate", "eventstarttime", "eventendtime",
                 "adminmessage", "coordinator1", "coordinator2", "confirmtill", "images": [image]}]
  categories   [{"catid", "catname", "images": [image]}]
  videos       [{"scope": "city" | "state" | "country", "title", "description", "videourl", "thumb"}]
  achievements [{"title", "description", "date"}]
  sponsors     [{"id", "name", "username", "mobile", "businessdesc", "visitingcard", "images": [image]}]
  helplines    [{"name", "mobile", "photo"}]
  essentials   [{"name", "mobile", "designation", "helpline", "email", "twitter"}]

A date is "YYYY-MM-DD", or a number of days from today (0 is today, -2 two days ago), or a pair
[days, years]: that many days from today, moved by that many years ([0, -30] is today's date thirty
years ago), so that birthdays, anniversaries and events fall on "today" whatever the day.
An image is a name: the server draws it as a small solid PNG of a colour taken from the name and
serves it at /images/<n>.png; "" means no image. Photos uploaded through UpdateMemberProfileNew are
stored and served the same way.

Requests are POSTs of {"<initials>": {...}} answered with {"<Operation>Result": ...}, as the app
sends and reads them; GET /user/<mobile> answers whether the number is a member's.
"""
import argparse
import base64
import datetime
import json
import os
import struct
import sys
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PREFIX = '/CustomerOL.svc'


def png(rgb, size=64):
    row = b'\x00' + bytes(rgb) * size
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(row * size)) + chunk(b'IEND', b''))


def shift_years(day, years):
    try:
        return day.replace(year=day.year + years)
    except ValueError:  # 29 February in a year without it
        return day.replace(year=day.year + years, day=28)


class Group:
    def __init__(self, data, today=None):
        self.lock = threading.Lock()
        self.today = today or datetime.date.today()
        self.base = ''
        self.images = []
        self.image_ids = {}
        self.votes = {}
        self.confirmations = {}
        self.chat = []
        self.sos = []
        self.group = data.get('group', {'gid': 1, 'name': ''})
        self.members = data.get('members', [])
        for m in self.members:
            for key in ('dob', 'dom'):
                m[key] = self.date(m.get(key))
            for f in m.get('family', []):
                f['dob'] = self.date(f.get('dob'))
            for p in m.get('photos', []):
                p['uploaded'] = self.date(p.get('uploaded', 0))
        self.admins = data.get('admins', [])
        self.messages = data.get('adminmessages', [])
        self.polls = data.get('polls', [])
        self.events = data.get('events', [])
        self.categories = data.get('categories', [])
        self.videos = data.get('videos', [])
        self.achievements = data.get('achievements', [])
        self.sponsors = data.get('sponsors', [])
        self.helplines = data.get('helplines', [])
        self.essentials = data.get('essentials', [])
        for item in self.messages + self.events + self.achievements:
            for key in ('date', 'eventdate', 'confirmtill'):
                if key in item:
                    item[key] = self.date(item[key])

    # --- values -------------------------------------------------------------------------------
    def date(self, value):
        if value in (None, ''):
            return None
        if isinstance(value, int):
            return self.today + datetime.timedelta(days=value)
        if isinstance(value, list):
            return shift_years(self.today + datetime.timedelta(days=value[0]), value[1])
        return datetime.date.fromisoformat(value)

    @staticmethod
    def show(day, fmt='%d %b %Y'):
        return day.strftime(fmt) if day else ''

    @staticmethod
    def json_date(day):
        if not day:
            return ''
        noon = datetime.datetime(day.year, day.month, day.day, 12, tzinfo=datetime.timezone.utc)
        return '/Date(%d)/' % (noon.timestamp() * 1000)

    def image(self, name):
        """The URL of a named image, drawn the first time it is asked for."""
        if not name:
            return ''
        if name not in self.image_ids:
            seed = zlib.crc32(name.encode())
            self.image_ids[name] = self.store_image(png((seed & 0xff, (seed >> 8) & 0xff, (seed >> 16) & 0xff)))
        return self.image_ids[name]

    def store_image(self, data):
        self.images.append(data)
        return '%s/images/%d.png' % (self.base, len(self.images) - 1)

    def member(self, gupid):
        for m in self.members:
            if str(m['gupid']) == str(gupid):
                return m
        raise LookupError('no member %s' % gupid)

    def photo(self, m):
        return m.get('personalphoto_url') or self.image(m.get('personalphoto', ''))

    def member_json(self, m):
        personal = self.photo(m)
        family = m.get('familyphoto_url') or self.image(m.get('familyphoto', ''))
        return {
            'gid': self.group['gid'], 'guid': m.get('guid', m['gupid']), 'gupid': m['gupid'],
            'groupname': self.group.get('name', ''), 'username': m['username'], 'password': m['password'],
            'name': m['name'], 'jsgno': m.get('jsgno', ''), 'email': m.get('email', ''), 'address': m.get('address', ''),
            'mobile1': m.get('mobile1', ''), 'mobile2': m.get('mobile2', ''), 'phone1': m.get('phone1', ''),
            'phone2': m.get('phone2', ''), 'bloodgroup': m.get('bloodgroup', ''), 'profession': m.get('profession', ''),
            'jobprofile': m.get('jobprofile', ''), 'organization': m.get('organization', ''),
            'specification': m.get('specification', ''), 'businessdesc': m.get('businessdesc', ''),
            'nooffamilymembers': m.get('nooffamilymembers', len(m.get('family', []))),
            'dob': self.json_date(m.get('dob')), 'dom': self.json_date(m.get('dom')),
            'defaultprofilephoto': m.get('defaultprofilephoto', 'P'),
            'defaultprofilephotopath': family if m.get('defaultprofilephoto') == 'F' else personal,
            'personalphotopath': personal, 'familyphotopath': family,
            'visitingcardphotopath': m.get('visitingcard_url') or self.image(m.get('visitingcard', '')),
        }

    def family_json(self, m):
        return [{'name': f['name'], 'mobile': f.get('mobile', ''), 'dob': self.json_date(f.get('dob')),
                 'bloodgroup': f.get('bloodgroup', ''), 'relation': f.get('relation', ''), 'gender': f.get('gender', '')}
                for f in m.get('family', [])]

    def profile(self, m):
        return [{'Member': [self.member_json(m)], 'MemberFamily': self.family_json(m)}]

    # --- birthdays, anniversaries, events -------------------------------------------------------
    def days_to(self, day):
        """Days from today to the date's next or last yearly return (-3 ... 30 matter)."""
        this_year = shift_years(day, self.today.year - day.year)
        delta = (this_year - self.today).days
        if delta < -180:
            delta = (shift_years(day, self.today.year - day.year + 1) - self.today).days
        return delta

    def memorable(self, key, label):
        today, upcoming, last = [], [], []
        for m in self.members:
            if not m.get(key):
                continue
            entry = {'Name': m['name'], 'Mobile': m.get('mobile1', ''), 'ProfilePath': self.photo(m),
                     'Gender': m.get('gender', ''), label: self.show(m[key], '%d %b')}
            delta = self.days_to(m[key])
            if delta == 0:
                today.append(entry)
            elif 0 < delta <= 30:
                upcoming.append((delta, entry))
            elif -3 <= delta < 0:
                last.append((-delta, entry))
        return today, [e for _, e in sorted(upcoming, key=lambda x: x[0])], [e for _, e in sorted(last, key=lambda x: x[0])]

    def event_json(self, e):
        return {'evid': e['evid'], 'gid': self.group['gid'], 'eventname': e['eventname'],
                'eventplace': e.get('eventplace', ''), 'eventdate': self.show(e['eventdate']),
                'eventstarttime': e.get('eventstarttime', ''), 'eventendtime': e.get('eventendtime', ''),
                'adminmessage': e.get('adminmessage', ''), 'coordinator1': e.get('coordinator1', ''),
                'coordinator2': e.get('coordinator2', ''), 'userconfirmationtill': self.show(e.get('confirmtill'))}

    def images_json(self, names):
        return [{'thumbimagepath': self.image(n), 'largeimagepath': self.image(n), 'uploaddate': '', 'imagetitle': n}
                for n in names]

    def member_photos(self, m, since=None):
        return [{'thumbimagepath': self.image(p['image']), 'largeimagepath': self.image(p['image']),
                 'uploaddate': self.show(p['uploaded']), 'imagetitle': p.get('title', '')}
                for p in m.get('photos', []) if since is None or p['uploaded'] >= since]

    def uploads(self, since=None):
        result = []
        for m in self.members:
            photos = self.member_photos(m, since)
            if photos:
                result.append({'jsgno': m.get('jsgno', ''), 'name': m['name'], 'groupmemberimages': photos})
        return result

    # --- operations -----------------------------------------------------------------------------
    def login(self, p):
        for m in self.members:
            if m['username'] == p.get('username') and m['password'] == p.get('password'):
                return self.profile(m)
        return []

    def user(self, mobile):
        for m in self.members:
            if mobile and mobile in (m.get('mobile1'), m.get('mobile2')):
                return 'Your password has been sent by SMS to %s.' % mobile
        return 'No member is registered with the mobile number %s.' % mobile

    def GetGroupDashboard(self, p):
        voted = {gvid for gvid, gupid in self.votes if str(gupid) == str(p.get('gupid'))}
        births, _, _ = self.memorable('dob', 'Birthday')
        annis, _, _ = self.memorable('dom', 'Anniversaryday')
        messages = sorted(self.messages, key=lambda x: x.get('date') or datetime.date.min, reverse=True)
        with_images = sorted([e for e in self.events if e.get('images')], key=lambda e: e['eventdate'], reverse=True)
        coming = sorted([e for e in self.events if e['eventdate'] >= self.today], key=lambda e: e['eventdate'])
        past = sorted([e for e in self.events if e['eventdate'] < self.today], key=lambda e: e['eventdate'], reverse=True)
        categories = [c for c in self.categories if c.get('images')]
        admins = []
        for a in self.admins:
            m = self.member(a['gupid'])
            admins.append({'admindesignation': a['designation'], 'adminmobile': m.get('mobile1', ''), 'adminname': m['name']})
        return [{
            'groupbirthdays': births,
            'groupanniversaries': annis,
            'groupadminmessage': [{'msgdate': self.show(x.get('date')), 'title': x['title'], 'message': x['message']}
                                  for x in messages[:1]],
            'dashboardgroupeventimages': [{'evid': e['evid'], 'eventname': e['eventname'], 'eventdate': self.show(e['eventdate']),
                                           'dashboardeventimages': self.images_json(e['images'][:4])} for e in with_images[:1]],
            'dashboardgroupcategoryimages': [{'catid': c['catid'], 'catname': c['catname'],
                                              'dashboardcategoryimages': self.images_json(c['images'][:4])} for c in categories[:1]],
            'groupmembermonthlyimageslist': self.uploads(self.today.replace(day=1)),
            'groupvotinglist': [{'gvid': v['gvid'], 'title': v['title'], 'option1': v['options'][0], 'option2': v['options'][1],
                                 'option3': v['options'][2], 'option4': v['options'][3]}
                                for v in self.polls if v['gvid'] not in voted],
            'latesteventlist': [self.event_json(e) for e in (coming + past)[:1]],
            'groupadmindetailslist': admins,
        }]

    def SaveGroupVotingMemberOption(self, p):
        key = (int(p['gvid']), str(p['gupid']))
        if not any(v['gvid'] == key[0] for v in self.polls):
            return 'No such poll'
        if key in self.votes:
            return 'Already Voted'
        self.votes[key] = p.get('optiontext', '')
        return 'Success'

    def GetGroupEvents(self, p):
        events = sorted(self.events, key=lambda e: e['eventdate'])
        return [{'groupcurrentevents': [self.event_json(e) for e in events if e['eventdate'] == self.today],
                 'grouparchivedevents': [self.event_json(e) for e in reversed(events) if e['eventdate'] < self.today],
                 'groupupcomingevents': [self.event_json(e) for e in events if e['eventdate'] > self.today]}]

    def GetEventMemberConfirmation(self, p):
        answer = self.confirmations.get((int(p['evid']), str(p['gupid'])))
        return [answer] if answer else []

    def UpdateEventMemberConfirmation(self, p):
        if not p.get('userstatus'):
            return 'A choice is required'
        self.confirmations[(int(p['evid']), str(p['gupid']))] = {
            'isconfirmed': p.get('isconfirmed', 'N'), 'userstatus': p['userstatus'], 'userremark': p.get('userremark', '')}
        return 'Success'

    def GetGroupBirthdays(self, p):
        today, upcoming, last = self.memorable('dob', 'Birthday')
        return [{'groupcurrentbirthdays': today, 'groupupcomingbirthdays': upcoming, 'grouplast3daysbirthdays': last}]

    def GetGroupAnniversaries(self, p):
        today, upcoming, last = self.memorable('dom', 'Anniversaryday')
        return [{'groupcurrentanniversaries': today, 'groupupcominganniversaries': upcoming,
                 'grouplast3daysanniversaries': last}]

    def video_list(self, scope):
        return [{'videourl': v['videourl'], 'title': v['title'], 'description': v.get('description', ''),
                 'videothumbimagepath': self.image(v.get('thumb', ''))} for v in self.videos if v['scope'] == scope]

    def GetGroupVideos(self, p):
        return [{'CityGroupVideos': self.video_list('city'), 'StateGroupVideos': self.video_list('state'),
                 'CountryGroupVideos': self.video_list('country')}]

    def GetCityGroupVideos(self, p):
        return self.video_list('city')

    def GetStateGroupVideos(self, p):
        return self.video_list('state')

    def GetCountryGroupVideos(self, p):
        return self.video_list('country')

    def UpdateMemberProfileNew(self, p):
        m = self.member(p['gupid'])
        for key in ('name', 'email', 'mobile1', 'mobile2', 'phone1', 'phone2', 'address', 'bloodgroup', 'profession',
                    'jobprofile', 'organization', 'specification', 'businessdesc', 'defaultprofilephoto',
                    'nooffamilymembers'):
            if key in p:
                m[key] = p[key]
        for key in ('dob', 'dom'):
            m[key] = datetime.datetime.strptime(p[key], '%d %b %Y').date() if p.get(key) else None
        for photo, field, removed in (('personalphoto', 'imgbytepersonalphoto', 'ispersonalphotoremoved'),
                                      ('familyphoto', 'imgbytefamilyphoto', 'isfamilyphotoremoved'),
                                      ('visitingcard', 'imgbytevisitingcard', 'isvisitingcardremoved')):
            if p.get(field):
                m[photo + '_url'] = self.store_image(base64.b64decode(p[field]))
            elif int(p.get(removed) or 0) == 1:
                m[photo + '_url'], m[photo] = '', ''
        m['family'] = [{'name': f.get('name', ''), 'mobile': f.get('mobile', ''),
                        'dob': datetime.datetime.strptime(f['dob'], '%d %b %Y').date() if f.get('dob') else None,
                        'bloodgroup': f.get('bloodgroup') or '', 'relation': f.get('relation') or '',
                        'gender': f.get('gender') or ''} for f in p.get('familymember', [])]
        return self.profile(m)

    def GetGroupUserChats(self, p):
        return self.chat

    def SaveGroupUserChat(self, p):
        if not str(p.get('message', '')).strip():
            return 'Message is required'
        m = self.member(p['gupid'])
        replyid = int(p.get('replyid') or 0)
        if replyid and not any(c['id'] == replyid for c in self.chat):
            return 'No such message'
        self.chat.append({'id': len(self.chat) + 1, 'replyid': replyid, 'message': p['message'],
                          'mobile': m.get('mobile1', ''), 'username': m['name'],
                          'createdat': datetime.datetime.now().strftime('%Y-%m-%d %H:%M:%S')})
        return 'Success'

    def GetGroupDirectory(self, p):
        kind = p.get('type')
        if kind == 'family':
            return self.profile(self.member(p['gupid']))
        if kind == 'members':
            return [dict(self.member_json(m), mobile=m.get('mobile1', ''), gender=m.get('gender', '')) for m in self.members]
        if kind == 'business':
            return [{'name': m['name'], 'mobile': m.get('mobile1', ''), 'gender': m.get('gender', ''),
                     'businessdesc': m['businessdesc'], 'visitingcardphotopath': self.member_json(m)['visitingcardphotopath']}
                    for m in self.members if m.get('businessdesc')]
        if kind == 'bloodgroup':  # the list shows the blood group in the email slot
            return [{'name': m['name'], 'mobile1': m.get('mobile1', ''), 'email': m.get('bloodgroup', '')}
                    for m in self.members if m.get('bloodgroup')]
        if kind == 'executive':  # the list shows the designation in the mobile slot
            result = []
            for a in self.admins:
                m = self.member(a['gupid'])
                result.append({'name': m['name'], 'mobile': a['designation'], 'mobile1': m.get('mobile1', ''),
                               'email': m.get('email', ''), 'address': m.get('address', '')})
            return result
        if kind == 'sponsors':
            return [{'id': s['id'], 'name': s['name'], 'username': s.get('username', ''), 'mobile': s.get('mobile', ''),
                     'businessdesc': s.get('businessdesc', ''), 'visitingcardphotopath': self.image(s.get('visitingcard', ''))}
                    for s in self.sponsors]
        if kind == 'help':
            return [{'name': h['name'], 'mobile': h.get('mobile', ''), 'personalphotopath': self.image(h.get('photo', ''))}
                    for h in self.helplines]
        if kind == 'essentials':  # designation, help line and twitter go in the slots the list shows them in
            return [{'name': e['name'], 'mobile': e.get('mobile', ''), 'gender': e.get('designation', ''),
                     'circulationno': e.get('helpline', ''), 'email': e.get('email', ''),
                     'businessdesc': e.get('twitter', '')} for e in self.essentials]
        return []

    def GetGroupEventImages(self, p):
        evid = int(p.get('evid') or 0)
        return [i for e in self.events if evid in (0, e['evid']) for i in self.images_json(e.get('images', []))]

    def GetGroupCategoryImages(self, p):
        catid = int(p.get('catid') or 0)
        return [i for c in self.categories if catid in (0, c['catid']) for i in self.images_json(c.get('images', []))]

    def GetGroupMemberImages(self, p):
        return self.uploads()

    def GetBusinessImages(self, p):
        return [i for s in self.sponsors if s['id'] == int(p.get('id') or 0) for i in self.images_json(s.get('images', []))]

    def GetGroupAchievements(self, p):
        return [{'title': a['title'], 'description': a.get('description', ''), 'achievementdate': self.show(a.get('date'))}
                for a in self.achievements]

    def SaveGroupSOSMessage(self, p):
        if not str(p.get('message', '')).strip():
            return 'Message is required'
        m = self.member(p['gupid'])
        self.sos.append({'name': m['name'], 'mobile': m.get('mobile1', ''), 'message': p['message']})
        return 'Success'


class Handler(BaseHTTPRequestHandler):
    group = None

    def log_message(self, fmt, *args):
        pass

    def answer(self, status, body, kind='application/json'):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def operation(self):
        path = self.path.split('?')[0]
        return path[len(PREFIX):].strip('/') if path.startswith(PREFIX) else path.strip('/')

    def do_GET(self):
        op = self.operation()
        with self.group.lock:
            if op.startswith('images/'):
                try:
                    return self.answer(200, self.group.images[int(op[len('images/'):-len('.png')])], 'image/png')
                except (ValueError, IndexError):
                    return self.answer(404, {'error': 'no such image'})
            if op.startswith('user/'):
                return self.answer(200, {'UserResult': self.group.user(op[len('user/'):])})
        self.answer(404, {'error': 'unknown operation ' + op})

    def do_POST(self):
        op = self.operation()
        name = 'login' if op == 'user/login' else op
        method = getattr(self.group, name, None) if name[:1].isupper() or name == 'login' else None
        try:
            body = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or b'{}')
            params = next(iter(body.values())) if body else {}
            with self.group.lock:
                if method is None:
                    return self.answer(404, {'error': 'unknown operation ' + op})
                result = method(params)
        except (LookupError, ValueError, TypeError) as e:
            return self.answer(400, {'error': str(e)})
        self.answer(200, {('Login' if name == 'login' else name) + 'Result': result})


def main():
    parser = argparse.ArgumentParser(description='Stand-in for the group service')
    parser.add_argument('--port', type=int, default=0)
    parser.add_argument('--data', default=os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'))
    args = parser.parse_args()
    with open(args.data, encoding='utf-8') as f:
        Handler.group = Group(json.load(f))
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    Handler.group.base = 'http://127.0.0.1:%d' % server.server_port
    print('port %d' % server.server_port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    sys.exit(main())
