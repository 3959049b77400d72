/*
 * GameServer: a stand-in for the game's server. It is NOT the real server, only a small program
 * that lets the two MIDlets of this project run and be tested on one machine.
 *
 * Run it with no build step:
 *   java stubs/GameServer.java <httpPort> <gamePort> [options]
 * Options:
 *   --account user:password   pre-create an account (repeatable)
 *   --first-seat N            in Cờ tướng the player in seat N (0 or 1) gets red and moves first
 *                             (default: chosen at random for each game)
 *   --turn-seconds N          Cờ tướng time allowed for one move (default 60)
 *   --seed N                  seed of the random numbers (card shuffles, passwords, first seat)
 *   --deck b1,b2,...          Tiến lên: deal these card bytes in this order, 13 to each seated
 *                             player in seat order (missing cards follow in ascending order)
 *   --farm-tick-seconds N     farm life messages while a player is in the farm (default 2, 0 = off)
 *
 * What it does:
 *  - HTTP on httpPort: any GET (the MIDlet reaches it as its JVM's HTTP proxy) is answered with
 *    200 and the body "127.0.0.1:<gamePort>", the address of the game port.
 *  - Game port: frames "byte channel, byte type, u16 length, body" as in stubs/README.md. One
 *    thread per client. Accounts, rooms, tables, seating, chat, Cờ tướng matches (ch3), Tiến lên
 *    hands (ch4) and one farm per account (ch1) are kept in memory; every reply is built from
 *    that state and the request. One log line per request goes to stdout.
 */

import java.io.*;
import java.net.*;
import java.util.*;

public class GameServer {
  static final Object LOCK = new Object();        // all game state is changed under this lock
  static int gamePort, turnSeconds = 60, firstSeat = -1, farmTickSeconds = 2, nextId = 1001;
  static byte[] deckOption;
  static Random rnd = new Random();
  static final Map<String, Account> accounts = new LinkedHashMap<>();
  static final List<Client> online = new ArrayList<>();
  static Room[] rooms;

  // ------------------------------------------------------------------ state

  static class Account {
    int id; String name, password; int money = 50000, gold = 1000, points = 100;
    short[] items; Farm farm;
    Account(String name, String password) {
      this.id = nextId++; this.name = name; this.password = password;
      items = new short[] {(short) (id % 7), (short) (20 + id % 5)};
      farm = new Farm(this);
    }
  }

  static class Room {
    int id, game, size, capacity; String name; Table[] tables = new Table[4];
    Room(int id, String name, int game, int size, int capacity) {
      this.id = id; this.name = name; this.game = game; this.size = size; this.capacity = capacity;
      for (int i = 0; i < tables.length; i++) tables[i] = new Table(this, i + 1, capacity);
    }
    int players() { int n = 0; for (Table t : tables) n += t.seated().size(); return n; }
  }

  static class Table {
    Room room; int id; Client[] seats; String password = ""; int bet;
    // Cờ tướng
    boolean playing; byte[] board; int redSeat, toMove, drawBy = -1; long deadline;
    // Tiến lên
    boolean handOn; List<List<Integer>> hands = new ArrayList<>(); int turn, lastSeat = -1;
    boolean[] passed;
    Table(Room room, int id, int capacity) {
      this.room = room; this.id = id; seats = new Client[capacity]; passed = new boolean[capacity];
      for (int i = 0; i < capacity; i++) hands.add(null);
    }
    List<Client> seated() {
      List<Client> l = new ArrayList<>();
      for (Client c : seats) if (c != null) l.add(c);
      return l;
    }
    Client at(int seat) { return seat >= 0 && seat < seats.length ? seats[seat] : null; }
  }

  /** A farm animal or helper on the farm board (actor kinds 50..54). */
  static class Beast {
    int kind, count, quality, hunger, pos, dir; boolean alive = true, flag0, flag1;
    Beast(int kind, int count, int quality, int pos) {
      this.kind = kind; this.count = count; this.quality = quality; this.pos = pos;
    }
  }

  static class Farm {
    static final String[] NAMES = {"Chủ trại", "Chó", "Mèo", "Gà", "Bò"};
    static final String[] CRIES = {"Chào bạn!", "Gâu gâu!", "Meo meo!", "Cục tác!", "Ò ó!"};
    static final int W = 54, H = 13, BOARD_W = 6, BOARD_H = 4, PRICE = 50;
    Account owner; int produce = 12, flowers, seq, tick; int[] items = {5, 10, 8};
    int[][] skills = {{1, 1}, {2, 3}, {101, 1}};    // id, level (id > 100 = extra)
    int[][] passive = {{5, 2}};
    List<int[]> effects = new ArrayList<>();       // kind, duration, level, intensity
    Beast[] beasts;
    Farm(Account owner) {
      this.owner = owner;
      effects.add(new int[] {1, 30, 1, 2});
      effects.add(new int[] {2, 15, 2, 1});
      beasts = new Beast[] {new Beast(50, 0, 3, 0), new Beast(51, 2, 1, 5), new Beast(52, 1, 2, 9),
                 new Beast(53, 3, 2, 14), new Beast(54, 4, 1, 20)};
    }
    /** Map part p (0 ground, 1 decoration, 2 walkable), W*H bytes, made from the owner id. */
    byte[] part(int p) {
      byte[] b = new byte[W * H];
      for (int y = 0; y < H; y++)
        for (int x = 0; x < W; x++) {
          boolean edge = x == 0 || y == 0 || x == W - 1 || y == H - 1;
          int v = p == 0 ? ((x + y + owner.id) % 3 == 0 ? 1 : 0)
             : p == 1 ? (edge ? 2 : ((x * 7 + y * 3 + owner.id) % 11 == 0 ? 3 : 0))
             : (edge ? 0 : 1);
          b[y * W + x] = (byte) v;
        }
      return b;
    }
  }

  static class Client {
    Socket socket; DataOutputStream out; Account acc; Table table; int seat = -1, x, y;
    boolean inFarm, ready; long nextFarmTick; String ip;
    Client(Socket s) throws IOException {
      socket = s; ip = s.getInetAddress().getHostAddress();
      out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
    }
    int id() { return acc == null ? 0 : acc.id; }
    String who() { return acc == null ? ip : acc.name; }
    void send(int ch, int type, Body b) {
      byte[] body = b == null ? new byte[0] : b.bytes();
      synchronized (out) {
        try {
          out.writeByte(ch); out.writeByte(type); out.writeShort(body.length); out.write(body);
          out.flush();
        } catch (IOException e) {
          try { socket.close(); } catch (IOException ignored) { }
        }
      }
    }
    void notice(String text) { send(0, 0, new Body().u(text)); }
  }

  /** A message body under construction (DataOutputStream, big-endian). */
  static class Body {
    final ByteArrayOutputStream bo = new ByteArrayOutputStream();
    final DataOutputStream d = new DataOutputStream(bo);
    interface W { void w() throws IOException; }
    Body put(W w) { try { w.w(); } catch (IOException e) { throw new UncheckedIOException(e); } return this; }
    Body b(int v) { return put(() -> d.writeByte(v)); }
    Body s(int v) { return put(() -> d.writeShort(v)); }
    Body i(int v) { return put(() -> d.writeInt(v)); }
    Body z(boolean v) { return put(() -> d.writeBoolean(v)); }
    Body u(String v) { return put(() -> d.writeUTF(v)); }
    Body raw(byte[] v) { return put(() -> d.write(v)); }
    byte[] bytes() { return bo.toByteArray(); }
  }

  static Body hdr(Table t) { return new Body().b(t.room.id).b(t.id); }

  static void log(Client c, String text) {
    System.out.printf("%tT %-12s %s%n", new Date(), c == null ? "-" : c.who(), text);
  }

  // ------------------------------------------------------------------ start

  public static void main(String[] args) throws Exception {
    if (args.length < 2) {
      System.err.println("usage: java stubs/GameServer.java <httpPort> <gamePort> [options] (see its top comment)");
      System.exit(2);
    }
    int httpPort = Integer.parseInt(args[0]);
    gamePort = Integer.parseInt(args[1]);
    List<String[]> pre = new ArrayList<>();
    for (int i = 2; i < args.length; i++) {
      String o = args[i], v = i + 1 < args.length ? args[++i] : "";
      switch (o) {
        case "--account" -> pre.add(v.split(":", 2));
        case "--first-seat" -> firstSeat = Integer.parseInt(v);
        case "--turn-seconds" -> turnSeconds = Integer.parseInt(v);
        case "--seed" -> rnd = new Random(Long.parseLong(v));
        case "--farm-tick-seconds" -> farmTickSeconds = Integer.parseInt(v);
        case "--deck" -> deckOption = parseDeck(v);
        default -> { System.err.println("unknown option " + o); System.exit(2); }
      }
    }
    for (String[] a : pre) {
      Account acc = new Account(a[0], a.length > 1 ? a[1] : "");
      accounts.put(a[0].toLowerCase(), acc);
      System.out.println("account " + acc.name + " id " + acc.id);
    }
    rooms = new Room[] {new Room(1, "Cờ tướng", 2, 0, 2), new Room(2, "Tiến lên", 0, 2, 4)};

    ServerSocket http = new ServerSocket(httpPort), game = new ServerSocket(gamePort);
    daemon(() -> {
      while (true) {
        try { Socket s = http.accept(); daemon(() -> http(s)); } catch (IOException e) { return; }
      }
    });
    daemon(GameServer::timer);
    System.out.println("stand-in game server: http " + httpPort + ", game " + gamePort);
    while (true) {
      Socket s = game.accept();
      daemon(() -> serve(s));
    }
  }

  static void daemon(Runnable r) { Thread t = new Thread(r); t.setDaemon(true); t.start(); }

  static byte[] parseDeck(String v) {
    String[] p = v.split(",");
    byte[] d = new byte[p.length];
    boolean[] seen = new boolean[52];
    for (int i = 0; i < p.length; i++) {
      int c = Integer.parseInt(p[i].trim());
      if (c < 0 || c > 51 || seen[c]) throw new IllegalArgumentException("bad or repeated card " + c);
      seen[c] = true; d[i] = (byte) c;
    }
    return d;
  }

  static void http(Socket s) {
    try (s) {
      BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
      String line = in.readLine(), h;
      while ((h = in.readLine()) != null && !h.isEmpty()) { }
      byte[] body = ("127.0.0.1:" + gamePort).getBytes("ISO-8859-1");
      boolean get = line != null && line.startsWith("GET ");
      String head = (get ? "HTTP/1.1 200 OK" : "HTTP/1.1 405 Method Not Allowed")
        + "\r\nContent-Type: text/plain\r\nContent-Length: " + (get ? body.length : 0)
        + "\r\nConnection: close\r\n\r\n";
      OutputStream out = s.getOutputStream();
      out.write(head.getBytes("ISO-8859-1"));
      if (get) out.write(body);
      out.flush();
      System.out.printf("%tT %-12s http %s%n", new Date(), s.getInetAddress().getHostAddress(), line);
    } catch (IOException ignored) { }
  }

  static void serve(Socket s) {
    Client c;
    try { c = new Client(s); } catch (IOException e) { return; }
    synchronized (LOCK) { online.add(c); }
    log(c, "connected");
    try (s) {
      DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
      while (true) {
        int ch = in.readByte(), type = in.readByte(), len = in.readUnsignedShort();
        byte[] body = new byte[len];
        in.readFully(body);
        synchronized (LOCK) {
          try {
            handle(c, ch, type, new DataInputStream(new ByteArrayInputStream(body)));
          } catch (IOException | RuntimeException e) {
            log(c, "ch" + ch + " " + type + ": bad body, ignored (" + e + ")");
          }
        }
      }
    } catch (IOException e) {
      // closed
    } finally {
      synchronized (LOCK) { leave(c); online.remove(c); }
      log(c, "disconnected");
    }
  }

  /** Turn clocks of Cờ tướng and the farm life ticks. */
  static void timer() {
    while (true) {
      try { Thread.sleep(200); } catch (InterruptedException e) { return; }
      long now = System.currentTimeMillis();
      synchronized (LOCK) {
        for (Room r : rooms)
          for (Table t : r.tables)
            if (t.playing && now > t.deadline) {
              Client loser = t.at(t.toMove);
              log(loser, "turn time over");
              toTable(t, 3, 23, hdr(t).i(loser.id()), null);
              endChess(t, 1 - t.toMove, null);
            }
        if (farmTickSeconds > 0)
          for (Client c : online)
            if (c.inFarm && now >= c.nextFarmTick) {
              c.nextFarmTick = now + farmTickSeconds * 1000L;
              farmTick(c);
            }
      }
    }
  }

  // ------------------------------------------------------------------ requests

  static void handle(Client c, int ch, int type, DataInputStream in) throws IOException {
    if (ch == 0 && type == 5) { hello(c); return; }
    if (ch == 0 && type == 1) { login(c, in.readUTF(), in.readUTF()); return; }
    if (ch == 0 && type == 2) { register(c, in.readUTF()); return; }
    if (c.acc == null) {
      log(c, "ch" + ch + " " + type + " before login: refused");
      c.notice("Bạn chưa đăng nhập");
      return;
    }
    switch (ch) {
      case 0 -> session(c, type, in);
      case 3 -> chess(c, type, in);
      case 4 -> cards(c, type, in);
      case 1 -> farm(c, type, in);
      default -> log(c, "ch" + ch + " " + type + ": unknown channel, ignored");
    }
  }

  static void hello(Client c) {
    log(c, "hello");
    c.send(0, 5, new Body().u("Xin chào! Máy chủ thử đang có " + online.size() + " người kết nối."));
  }

  static void login(Client c, String user, String password) {
    Account a = accounts.get(user.trim().toLowerCase());
    if (user.trim().isEmpty()) {
      log(c, "login: empty user");
      c.send(0, 1, new Body().b(0).u("Bạn chưa nhập tên đăng nhập"));
    } else if (a == null || !a.password.equals(password)) {
      log(c, "login " + user + ": refused");
      c.send(0, 1, new Body().b(0).u("Sai tên đăng nhập hoặc mật khẩu"));
    } else {
      leave(c);
      c.inFarm = false;
      c.acc = a;
      log(c, "login ok, id " + a.id);
      c.send(0, 1, new Body().b(1).i(a.id).u(a.name).i(a.money).i(a.gold).i(a.points));
    }
  }

  static void register(Client c, String account) {
    String name = account.trim();
    if (name.isEmpty()) {
      log(c, "register: empty name");
      c.send(0, 2, new Body().b(0).u("Bạn chưa nhập tên tài khoản"));
    } else if (accounts.containsKey(name.toLowerCase())) {
      log(c, "register " + name + ": exists");
      c.send(0, 2, new Body().b(0).u("Tài khoản " + name + " đã tồn tại"));
    } else {
      String pw = String.valueOf(1000 + rnd.nextInt(9000));
      Account a = new Account(name, pw);
      accounts.put(name.toLowerCase(), a);
      log(c, "register " + name + ": id " + a.id + ", password " + pw);
      c.send(0, 2, new Body().b(1).u("Đăng ký thành công. Mật khẩu: " + pw));
    }
  }

  static void session(Client c, int type, DataInputStream in) throws IOException {
    switch (type) {
      case 3 -> {
        log(c, "room list");
        Body b = new Body().b(rooms.length);
        for (Room r : rooms) b.b(r.id).u(r.name).b(r.game).b(r.size).b(r.players());
        c.send(0, 3, b);
      }
      case 4 -> {
        int rid = in.readByte();
        Room r = room(rid);
        log(c, "table list of room " + rid);
        if (r == null) { c.send(0, 4, new Body().b(rid).b(0)); return; }
        Body b = new Body().b(rid).b(r.tables.length);
        for (Table t : r.tables) b.b(t.id).b(t.seated().size()).b(t.seats.length).z(!t.password.isEmpty());
        c.send(0, 4, b);
      }
      case 6 -> join(c, in.readByte(), in.readByte(), in.readUTF());
      case 7 -> { log(c, "leave table"); leave(c); }
      case 8 -> {
        short x = in.readShort(), y = in.readShort(); byte dir = in.readByte();
        log(c, "walk to " + x + "," + y + " dir " + dir);
        if (c.table == null) return;
        c.x = x; c.y = y;
        toTable(c.table, 2, 54, new Body().i(c.id()).s(x).s(y).b(dir), null);
      }
      case 9 -> {
        String text = in.readUTF();
        log(c, "note: " + text);
        if (c.table != null) toTable(c.table, 2, 55, new Body().i(c.id()).u(text), null);
      }
      case 10 -> {
        byte status = in.readByte();
        log(c, "status " + status);
        Table t = c.table;
        if (t == null) return;
        c.ready = status == 1;
        toTable(t, 2, 57, new Body().i(c.id()).b(status), null);
        boolean allReady = t.seated().size() == 2;
        for (Client p : t.seated()) allReady &= p.ready;
        if (allReady && t.room.game == 2 && !t.playing) startChess(t);
      }
      case 11 -> {
        int to = in.readInt();
        Client target = null;
        for (Client o : online) if (o.id() == to && o != c) target = o;
        log(c, "challenge " + to + (target == null ? ": not online" : ""));
        if (target == null) { c.notice("Người chơi này không trực tuyến"); return; }
        target.send(2, 59, new Body().i(c.id()).i(to).s(-1).u(c.acc.name + " mời bạn chơi một ván"));
      }
      default -> log(c, "ch0 " + type + ": unknown, ignored");
    }
  }

  static Room room(int id) { for (Room r : rooms) if (r.id == id) return r; return null; }

  static void join(Client c, int rid, int tid, String password) {
    Room r = room(rid);
    Table t = r == null || tid < 1 || tid > r.tables.length ? null : r.tables[tid - 1];
    if (t == null) { refuseJoin(c, rid, tid, -1, "no such table"); return; }
    if (c.table == t) { log(c, "join " + rid + "/" + tid + ": already seated"); sendJoined(c); return; }
    if (!t.password.isEmpty() && !t.password.equals(password)) { refuseJoin(c, rid, tid, -2, "wrong password"); return; }
    int seat = -1;
    for (int i = 0; i < t.seats.length && seat < 0; i++) if (t.seats[i] == null) seat = i;
    if (seat < 0) { refuseJoin(c, rid, tid, -1, "full"); return; }
    leave(c);
    t.seats[seat] = c; c.table = t; c.seat = seat; c.x = 30 + seat * 40; c.y = 60; c.ready = false;
    log(c, "join " + rid + "/" + tid + " seat " + seat);
    sendJoined(c);
    toTable(t, 2, 51, playerRecord(c, false), c);
    seatingNews(t);
    if (r.game == 0 && t.seated().size() == 2 && !t.handOn) deal(t);
  }

  static void refuseJoin(Client c, int rid, int tid, int status, String why) {
    log(c, "join " + rid + "/" + tid + ": " + why);
    c.send(2, 50, new Body().b(rid).b(status));
  }

  static void sendJoined(Client c) {
    Table t = c.table;
    List<Client> all = t.seated();
    Body b = new Body().b(t.room.id).b(t.id).s(c.x).s(c.y).b(all.size());
    for (Client o : all) b.raw(playerRecord(o, true).bytes());
    c.send(2, 50, b);
  }

  static Body playerRecord(Client c, boolean withType) {
    Body b = new Body().i(c.id()).u(c.acc.name).b(c.acc.items.length);
    for (short it : c.acc.items) b.s(it);
    b.s(c.x).s(c.y);
    return withType ? b.b(c.seat) : b;
  }

  /** ch2 60 (seat occupancy) and -38 (players in the room) to everyone at the table. */
  static void seatingNews(Table t) {
    Body seats = new Body().b(t.seats.length);
    for (Client s : t.seats) seats.b(s == null ? 0 : 1);
    toTable(t, 2, 60, seats, null);
    toTable(t, 2, -38, new Body().s(t.room.id).i(t.room.players()), null);
  }

  static void toTable(Table t, int ch, int type, Body b, Client except) {
    for (Client o : t.seated()) if (o != except) o.send(ch, type, b);
  }

  /** Takes the client off its table: the other wins a running match, a running hand is called off. */
  static void leave(Client c) {
    Table t = c.table;
    if (t == null) return;
    if (t.playing) {
      log(c, "left during a match: the other wins");
      toTable(t, 3, 27, hdr(t).i(c.id()), c);
      endChess(t, 1 - c.seat, c);
    }
    if (t.handOn && t.hands.get(c.seat) != null) {
      log(c, "left during a hand: hand called off");
      t.handOn = false;
      toTable(t, 4, 50, hdr(t), c);
    }
    t.seats[c.seat] = null; t.hands.set(c.seat, null);
    c.table = null; c.seat = -1;
    toTable(t, 2, 53, new Body().i(c.id()), null);
    seatingNews(t);
    if (t.seated().isEmpty()) { t.password = ""; t.bet = 0; }
  }

  /** Reads the two header bytes and returns the sender's table if they name it. */
  static Table tableOf(Client c, DataInputStream in, String what) throws IOException {
    int rid = in.readByte(), tid = in.readByte();
    Table t = c.table;
    if (t == null || t.room.id != rid || t.id != tid) {
      log(c, what + " for table " + rid + "/" + tid + ": not seated there, ignored");
      return null;
    }
    return t;
  }

  // ------------------------------------------------------------------ Cờ tướng (ch3)

  /** Board: row*9+col, row 0 at red's side. Red pieces > 0, black < 0:
   *  1 general, 2 advisor, 3 elephant, 4 horse, 5 chariot, 6 cannon, 7 soldier. */
  static byte[] startBoard() {
    byte[] b = new byte[90];
    int[] back = {5, 4, 3, 2, 1, 2, 3, 4, 5};
    for (int col = 0; col < 9; col++) { b[col] = (byte) back[col]; b[81 + col] = (byte) -back[col]; }
    b[19] = b[25] = 6; b[64] = b[70] = -6;
    for (int col = 0; col < 9; col += 2) { b[27 + col] = 7; b[54 + col] = -7; }
    return b;
  }

  static void startChess(Table t) {
    t.board = startBoard();
    t.redSeat = firstSeat >= 0 ? firstSeat % 2 : rnd.nextInt(2);
    t.toMove = t.redSeat; t.drawBy = -1; t.playing = true;
    t.deadline = System.currentTimeMillis() + turnSeconds * 1000L;
    int redId = t.at(t.redSeat).id();
    log(t.at(t.redSeat), "Cờ tướng starts at " + t.room.id + "/" + t.id + ", red moves first");
    for (int s = 0; s < 2; s++) t.seats[s].send(3, 20, hdr(t).b(s == t.redSeat ? 0 : 1).i(redId));
  }

  static void chess(Client c, int type, DataInputStream in) throws IOException {
    Table t = tableOf(c, in, "ch3 " + type);
    if (t == null) return;
    if (type < 28 && t.room.game != 2) { log(c, "ch3 " + type + " at a card table, ignored"); return; }
    switch (type) {
      case 21 -> {
        int from = in.readByte(), to = in.readByte();
        int side = c.seat == t.redSeat ? 1 : -1;
        String why = !t.playing ? "no match" : c.seat != t.toMove ? "not your turn"
          : from < 0 || from > 89 || to < 0 || to > 89 || from == to ? "bad square"
          : t.board[from] * side <= 0 ? "no piece of yours there"
          : t.board[to] * side > 0 ? "own piece on target" : null;
        log(c, "move " + from + "->" + to + (why == null ? "" : ": refused, " + why));
        if (why != null) { c.notice("Nước đi không hợp lệ"); return; }
        int taken = t.board[to];
        t.board[to] = t.board[from]; t.board[from] = 0;
        if (Math.abs(taken) == 1) {
          toTable(t, 3, 22, hdr(t).i(c.id()).b(from).b(to), null);
          endChess(t, c.seat, null);
        } else {
          t.toMove = 1 - c.seat;
          t.deadline = System.currentTimeMillis() + turnSeconds * 1000L;
          toTable(t, 3, 21, hdr(t).i(c.id()).b(from).b(to).i(turnSeconds), null);
        }
      }
      case 24 -> {
        log(c, "offers a draw" + (t.playing ? "" : ": no match"));
        if (!t.playing) return;
        t.drawBy = c.seat;
        Client o = t.at(1 - c.seat);
        if (o != null) o.send(3, 24, hdr(t));
      }
      case 25 -> {
        boolean ok = t.playing && t.drawBy == 1 - c.seat;
        log(c, "accepts the draw" + (ok ? "" : ": no offer"));
        if (!ok) return;
        toTable(t, 3, 25, hdr(t), null);
        endChess(t, -1, null);
      }
      case 26 -> {
        boolean ok = t.playing && t.drawBy == 1 - c.seat;
        log(c, "declines the draw" + (ok ? "" : ": no offer"));
        if (!ok) return;
        t.drawBy = -1;
        t.at(1 - c.seat).send(3, 26, hdr(t));
      }
      case 27 -> {
        log(c, "surrenders" + (t.playing ? "" : ": no match"));
        if (!t.playing) return;
        toTable(t, 3, 27, hdr(t).i(c.id()), null);
        endChess(t, 1 - c.seat, null);
      }
      case 28 -> {
        int amount = in.readInt();
        log(c, "bet " + amount);
        if (amount < 0) return;
        t.bet = amount;
        toTable(t, 2, 58, new Body().i(c.id()).i(0).s(-1).u("Đặt cược").i(amount).b(0), null);
      }
      case 29 -> {
        t.password = in.readUTF();
        log(c, "table password " + (t.password.isEmpty() ? "cleared" : "set"));
      }
      default -> log(c, "ch3 " + type + ": unknown, ignored");
    }
  }

  /** Ends the match (winnerSeat -1 = draw); the 37 results go to the players but except, who is booked nothing. */
  static void endChess(Table t, int winnerSeat, Client except) {
    t.playing = false; t.drawBy = -1;
    int stake = t.bet > 0 ? t.bet : 100;
    Body b = new Body();
    for (int s = 0; s < t.seats.length; s++) {
      Client p = t.seats[s];
      if (p == null || p == except) continue;
      int sign = winnerSeat < 0 ? 0 : s == winnerSeat ? 1 : -1;
      b.b(0).i(p.id()).i(10 * sign).i(credit(p.acc, 10 * sign, stake * sign));
    }
    toTable(t, 3, 37, b, except);
    // Back to sitting (57 status 0), so both "ready" (ch0 10 status 1) start the next game.
    for (Client p : t.seated()) { p.ready = false; toTable(t, 2, 57, new Body().i(p.id()).b(0), except); }
  }

  /** Applies the change, gold and points floored at 0; returns the gold change applied. */
  static int credit(Account a, int points, int gold) {
    int before = a.gold;
    a.points = Math.max(0, a.points + points);
    a.gold = Math.max(0, a.gold + gold);
    return a.gold - before;
  }

  // ------------------------------------------------------------------ Tiến lên (ch4)

  static void deal(Table t) {
    List<Integer> deck = new ArrayList<>();
    if (deckOption != null) {
      for (byte b : deckOption) deck.add((int) b);
      for (int i = 0; i < 52; i++) if (!deck.contains(i)) deck.add(i);
    } else {
      for (int i = 0; i < 52; i++) deck.add(i);
      Collections.shuffle(deck, rnd);
    }
    int k = 0, lead = -1, lowest = 99;
    for (int s = 0; s < t.seats.length; s++) {
      t.passed[s] = false;
      if (t.seats[s] == null) { t.hands.set(s, null); continue; }
      List<Integer> h = new ArrayList<>(deck.subList(13 * k, 13 * k + 13));
      k++;
      Collections.sort(h);
      t.hands.set(s, h);
      if (h.get(0) < lowest) { lowest = h.get(0); lead = s; }
    }
    t.handOn = true; t.turn = lead; t.lastSeat = -1;
    int leadId = t.seats[lead].id();
    log(t.seats[lead], "deal at " + t.room.id + "/" + t.id + ", leads");
    for (int s = 0; s < t.seats.length; s++)
      if (t.seats[s] != null) t.seats[s].send(4, 20, hdr(t).b(s).raw(cardBytes(t.hands.get(s))).i(leadId));
  }

  static byte[] cardBytes(List<Integer> cards) {
    byte[] b = new byte[cards.size()];
    for (int i = 0; i < b.length; i++) b[i] = (byte) (int) cards.get(i);
    return b;
  }

  /** The next seat after `from` that holds cards and has not passed in this round. */
  static int nextActive(Table t, int from) {
    for (int i = 1; i <= t.seats.length; i++) {
      int s = (from + i) % t.seats.length;
      if (t.seats[s] != null && t.hands.get(s) != null && !t.passed[s]) return s;
    }
    return from;
  }

  static void cards(Client c, int type, DataInputStream in) throws IOException {
    Table t = tableOf(c, in, "ch4 " + type);
    if (t == null) return;
    if (t.room.game != 0) { log(c, "ch4 " + type + " at a Cờ tướng table, ignored"); return; }
    List<Integer> hand = t.hands.get(c.seat);
    switch (type) {
      case 20 -> {
        int n = t.seated().size();
        log(c, "asks for a deal" + (n < 2 ? ": too few players" : t.handOn ? ": hand running" : ""));
        if (n >= 2 && !t.handOn) deal(t);
      }
      case 21 -> {
        int n = in.readByte();
        List<Integer> played = new ArrayList<>();
        for (int i = 0; i < n; i++) played.add((int) in.readByte());
        String why = !t.handOn ? "no hand" : c.seat != t.turn ? "not your turn" : n < 1 ? "no cards"
          : new HashSet<>(played).size() != n || !hand.containsAll(played) ? "cards not held" : null;
        log(c, "plays " + played + (why == null ? "" : ": refused, " + why));
        if (why != null) { c.notice("Bạn không thể đánh những lá này"); return; }
        hand.removeAll(played);
        t.lastSeat = c.seat;
        Arrays.fill(t.passed, false);
        int next = hand.isEmpty() ? -1 : nextActive(t, c.seat);
        t.turn = next;
        int nextId = next < 0 ? -1 : t.seats[next].id();
        toTable(t, 4, 21, hdr(t).i(c.id()).b(n).raw(cardBytes(played)).i(nextId), null);
        if (hand.isEmpty()) finishHand(t, c.seat, false);
      }
      case 49 -> {
        String why = !t.handOn ? "no hand" : c.seat != t.turn ? "not your turn"
          : t.lastSeat < 0 || t.lastSeat == c.seat ? "you lead" : null;
        log(c, "passes" + (why == null ? "" : ": refused, " + why));
        if (why != null) { c.notice("Bạn không thể bỏ lượt lúc này"); return; }
        t.passed[c.seat] = true;
        int next = nextActive(t, c.seat);
        boolean newRound = next == t.lastSeat;
        if (newRound) Arrays.fill(t.passed, false);
        t.turn = next;
        toTable(t, 4, 49, hdr(t).i(c.id()).i(t.seats[next].id()).z(newRound), null);
      }
      case 53 -> {
        boolean ok = t.handOn && hand != null && hand.size() == 13 && instantWin(hand);
        log(c, "claims an instant win: " + (ok ? "granted" : "refused"));
        if (!ok) return;
        toTable(t, 4, 53, hdr(t).i(c.id()).raw(cardBytes(hand)), null);
        finishHand(t, c.seat, true);
      }
      case 54 -> {
        String text = in.readUTF();
        log(c, "card chat: " + text);
        toTable(t, 4, 54, hdr(t).u(c.acc.name + ": " + text), null);
      }
      default -> log(c, "ch4 " + type + ": unknown, ignored");
    }
  }

  /** Four 2s, a dragon (3..A), six pairs, or five consecutive pairs. */
  static boolean instantWin(List<Integer> hand) {
    int[] count = new int[13];
    for (int c : hand) count[c / 4]++;
    if (count[12] == 4) return true;
    boolean dragon = true;
    for (int r = 0; r < 12; r++) dragon &= count[r] > 0;
    if (dragon) return true;
    int pairs = 0, run = 0;
    for (int r = 0; r < 13; r++) {
      pairs += count[r] / 2;
      run = r < 12 && count[r] >= 2 ? run + 1 : 0;
      if (run >= 5) return true;
    }
    return pairs >= 6;
  }

  /** Sends ch4 51 for every player (rank 1 = winner, then by cards left) and, unless the hand
   *  ended by an instant win, ch4 50 with the cards still held. */
  static void finishHand(Table t, int winnerSeat, boolean instant) {
    t.handOn = false;
    int stake = t.bet > 0 ? t.bet : 100;
    List<Integer> order = new ArrayList<>();
    for (int s = 0; s < t.seats.length; s++)
      if (t.seats[s] != null && t.hands.get(s) != null && s != winnerSeat) order.add(s);
    order.sort(Comparator.comparingInt(s -> t.hands.get(s).size()));
    order.add(0, winnerSeat);
    for (int i = 0; i < order.size(); i++) {
      Client p = t.seats[order.get(i)];
      int points = i == 0 ? 10 : -10, gold = credit(p.acc, points, i == 0 ? stake * (order.size() - 1) : -stake);
      toTable(t, 4, 51, hdr(t).i(p.id()).b(i + 1).i(gold).i(points), null);
    }
    if (instant) return;
    boolean any = false;
    for (int s : order) {
      List<Integer> h = t.hands.get(s);
      if (h.isEmpty()) continue;
      any = true;
      toTable(t, 4, 50, hdr(t).i(t.seats[s].id()).b(h.size()).raw(cardBytes(h)), null);
    }
    if (!any) toTable(t, 4, 50, hdr(t), null);
  }

  // ------------------------------------------------------------------ farm (ch1)

  static void farm(Client c, int type, DataInputStream in) throws IOException {
    Account a = c.acc;
    Farm f = a.farm;
    switch (type) {
      case 30 -> {
        log(c, "enters the farm");
        c.inFarm = true;
        c.nextFarmTick = System.currentTimeMillis() + farmTickSeconds * 1000L;
        enterFarm(c, f);
      }
      case 31 -> { log(c, "leaves the farm"); c.inFarm = false; c.send(1, 31, null); }
      case 32 -> {
        int n = f.produce, value = n * Farm.PRICE;
        a.money += value; f.produce = 0;
        log(c, "sells " + n + " produce for " + value);
        c.send(1, 69, new Body().u(n == 0 ? "Không có nông sản để bán."
          : "Đã bán " + n + " nông sản, được " + value + " xu."));
        c.send(1, 60, skillsBody(f));
      }
      case 33 -> {
        int price = in.readInt();
        String why = price <= 0 ? "bad price" : a.money < price ? "not enough money" : null;
        log(c, "buys Hoa rơi for " + price + (why == null ? "" : ": refused, " + why));
        if (why != null) { c.notice(price <= 0 ? "Giá không hợp lệ" : "Bạn không đủ tiền"); return; }
        a.money -= price; f.flowers++;
        c.send(1, 60, skillsBody(f));
      }
      case 34 -> {
        String to = in.readUTF(); int amount = in.readInt();
        Account target = accounts.get(to.trim().toLowerCase());
        String why = target == null ? "Tài khoản " + to + " không tồn tại"
          : target == a ? "Không thể chuyển cho chính mình" : amount <= 0 ? "Số tiền không hợp lệ"
          : a.money < amount ? "Bạn không đủ tiền" : null;
        log(c, "transfers " + amount + " to " + to + (why == null ? "" : ": refused, " + why));
        if (why != null) { c.notice(why); return; }
        a.money -= amount; target.money += amount;
        c.send(1, 75, new Body().i(-amount).i(a.money));
        for (Client o : online) if (o.acc == target) o.notice(a.name + " đã chuyển cho bạn " + amount + " xu.");
      }
      case 35 -> {
        int k = in.readByte();
        boolean ok = k != 72 && k != 74 && farmEvent(c, f, k, f.seq++ % f.beasts.length);
        log(c, "farm event " + k + (ok ? "" : ": unknown, ignored"));
      }
      default -> log(c, "ch1 " + type + ": unknown, ignored");
    }
  }

  static int crc16(byte[] b) {
    int crc = 0xFFFF;
    for (byte x : b) {
      crc ^= (x & 0xFF) << 8;
      for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
    }
    return crc & 0xFFFF;
  }

  static void enterFarm(Client c, Farm f) {
    c.send(1, 30, new Body().i(f.owner.id).u(f.owner.name));
    byte[][] parts = {f.part(0), f.part(1), f.part(2)};
    Body info = new Body().b(parts.length);
    for (byte[] p : parts) info.s(crc16(p)).s(p.length);
    c.send(1, 51, info.i(Farm.W).i(Farm.H));
    for (byte[] p : parts)
      for (int off = 0, idx = 0; off < p.length; off += 64, idx++) {
        byte[] chunk = Arrays.copyOfRange(p, off, Math.min(p.length, off + 64));
        c.send(1, 54, new Body().s(crc16(p)).s(idx).s(chunk.length).raw(chunk));
      }
    // objects: house, well, two trees, then one object per bought "Hoa rơi"
    List<int[]> objs = new ArrayList<>(List.of(new int[] {22, 3, 0}, new int[] {30, 3, 1},
      new int[] {18, 9, 2}, new int[] {40, 9, 2}));
    for (int i = 0; i < Math.min(f.flowers, 20); i++) objs.add(new int[] {24 + i % 10, 11 - i / 10, 3});
    Body ob = new Body().s(objs.size());
    for (int[] o : objs) ob.s(o[0] * 16).s(o[1] * 16).b(o[2]).b(0).b(o[2] == 3 ? 1 : 0).b(0);
    c.send(1, 55, ob);
    c.send(1, 56, catalogBody(f));
    c.send(1, 60, skillsBody(f));
    c.send(1, 61, boardBody(f));
  }

  static Body catalogBody(Farm f) {
    String[] tn = {"Cà rốt", "Bắp cải", "Hoa rơi"};
    Body b = new Body().s(tn.length);
    for (int i = 0; i < tn.length; i++)
      b.b(i).u(tn[i]).b(0).b(1).s(10 + i).s(20 + i).s(4).s(16).s(16).s(i).s(i + 1).s(i + 2).s(i + 3);
    b.s(f.skills.length);
    for (int[] s : f.skills) b.b(s[0]).s(s[0] > 100 ? 1 : 5);
    for (int i = 0; i < tn.length; i++) b.s(100 * (i + 1));
    for (int[] s : f.skills) b.s(200 * s[1]);
    String[][] items = {{"Phân bón", "Cây lớn nhanh hơn"}, {"Nước", "Tưới cây"}, {"Thức ăn", "Cho vật nuôi ăn"}};
    b.s(items.length);
    for (int i = 0; i < items.length; i++)
      b.b(i).u(items[i][0]).u(items[i][1]).i(f.items[i]).s(10 * (i + 1)).s(i).s(i);
    return b;
  }

  static Body skillsBody(Farm f) {
    Body b = new Body().b(f.skills.length);
    for (int[] s : f.skills) b.b(s[0]).s(s[1]);
    b.b(f.passive.length);
    for (int[] s : f.passive) b.b(s[0]).s(s[1]);
    return b.i(f.owner.money).b(Farm.BOARD_W).b(Farm.BOARD_H);
  }

  static Body boardBody(Farm f) {
    Body b = new Body().i(f.owner.id).b(f.effects.size());
    for (int[] e : f.effects) b.b(e[0]).s(e[1]).b(e[2]).b(e[3]).z(true).z(e[0] == 2).z(true);
    b.b(f.beasts.length);
    for (Beast x : f.beasts)
      b.b(x.kind).i(x.kind == 50 ? f.produce : x.count).b(x.quality).b(0).b(x.hunger)
        .z(x.alive).z(x.flag0).z(x.flag1);
    return b;
  }

  /** Event k about actor a: the server sends ch1 k, built from the farm (README "Farm events"). */
  static boolean farmEvent(Client c, Farm f, int k, int a) {
    int n = f.beasts.length;
    Beast x = f.beasts[a];
    switch (k) {
      case 60 -> c.send(1, 60, skillsBody(f));
      case 61 -> c.send(1, 61, boardBody(f));
      case 62 -> {
        int[] s = f.skills[f.seq % 2];
        int value = s[1] * 5;
        f.produce += value;
        if (f.effects.stream().noneMatch(e -> e[0] == s[0])) f.effects.add(new int[] {s[0], 30, s[1], 1});
        c.send(1, 62, new Body().b(s[0]).b(s[1]).i(value).b(1));
      }
      case 63 -> {
        int best = 1;
        for (int i = 1; i < n; i++) if (f.beasts[i].count > f.beasts[best].count) best = i;
        if (f.beasts[best].count > 0) { f.beasts[best].count--; f.produce++; }
        c.send(1, 63, new Body().i(best).i(f.beasts[best].count));
      }
      case 64 -> { x.dir = (x.dir + 1) % 4; c.send(1, 64, new Body().i(f.owner.id).b(a).b(x.dir)); }
      case 65 -> {
        x.flag0 = !x.flag0;
        c.send(1, 65, new Body().b(a).b(x.flag0 ? 101 : 104).b(x.quality));
      }
      case 66 -> {
        int hungry = 0;
        for (int i = 1; i < n; i++) if (f.beasts[i].hunger > f.beasts[hungry].hunger) hungry = i;
        f.beasts[hungry].hunger = 0;
        if (f.items[2] > 0) f.items[2]--;
        c.send(1, 66, new Body().b(hungry).s(f.beasts[hungry].count));
      }
      case 67 -> { f.effects.clear(); c.send(1, 67, new Body().i(f.owner.id)); }
      case 69 -> c.send(1, 69, new Body().u("Nông trại của " + f.owner.name + ": " + f.produce
        + " nông sản, " + n + " con vật, " + f.flowers + " hoa rơi, " + f.owner.money + " xu."));
      case 70 -> {
        x.pos = (x.pos + 1) % (Farm.BOARD_W * Farm.BOARD_H);
        c.send(1, 70, new Body().i(a).i(x.pos).b(x.dir));
      }
      case 71 -> c.send(1, 71, new Body().b(f.passive[0][0]).i(f.produce).b(0));
      case 72 -> c.send(1, 72, new Body().b(a).u(Farm.NAMES[a] + ": " + Farm.CRIES[a]));
      case 73 -> { f.produce += 5; c.send(1, 73, new Body().i(f.owner.id).b(1).i(f.produce)); }
      case 74 -> { x.hunger = Math.min(5, x.hunger + 1); c.send(1, 74, new Body().b(a).s(x.hunger)); }
      default -> { return false; }
    }
    return true;
  }

  /** Farm life while the owner is in it: an animal (not actor 0, the player's own) moves (70),
   *  turns (64), cries (72) and gets hungrier (74) in turn; produce grows. */
  static void farmTick(Client c) {
    Farm f = c.acc.farm;
    int t = f.tick++;
    farmEvent(c, f, new int[] {70, 64, 72, 74}[t % 4], 1 + (t / 4) % (f.beasts.length - 1));
    if (t % 5 == 4) f.produce++;
  }
}
